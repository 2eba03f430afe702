package app.media

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

/** Reading a Mac-formatted (HFS+) iPod: the volume's name, its folders and a file's bytes. */
class HfsPlusVolumeTest {
    private fun be16(b: ByteArray, at: Int, v: Int) { b[at] = (v shr 8).toByte(); b[at + 1] = v.toByte() }
    private fun be32(b: ByteArray, at: Int, v: Long) { be16(b, at, (v shr 16).toInt()); be16(b, at + 2, v.toInt()) }

    /** A key (parent, name) and a record, placed at [at] of a leaf node; returns where the next record starts. */
    private fun record(node: ByteArray, at: Int, parent: Long, name: String, data: ByteArray): Int {
        val chars = name.toByteArray(Charsets.UTF_16BE)
        be16(node, at, 6 + chars.size)
        be32(node, at + 2, parent)
        be16(node, at + 6, name.length)
        chars.copyInto(node, at + 8)
        data.copyInto(node, at + 8 + chars.size)
        return at + 8 + chars.size + data.size
    }

    private fun image(content: ByteArray): DiskImage {
        val img = ByteArray(16 * 4096)
        val h = 1024
        be16(img, h, 0x482B); be16(img, h + 2, 4)
        be32(img, h + 40, 4096); be32(img, h + 44, 16); be32(img, h + 48, 12)
        be32(img, h + 272 + 4, 1024); be32(img, h + 272 + 12, 1); be32(img, h + 272 + 16, 2); be32(img, h + 272 + 20, 1)
        val cat = 2 * 4096
        be32(img, cat + 24, 1); be16(img, cat + 32, 512)
        val leaf = ByteArray(512)
        leaf[8] = -1; be16(leaf, 10, 2)
        val folder = ByteArray(88).also { be16(it, 0, 1); be32(it, 8, 2) }
        val file = ByteArray(248).also { be16(it, 0, 2); be32(it, 8, 16); be32(it, 88 + 4, content.size.toLong()); be32(it, 88 + 12, 1); be32(it, 88 + 16, 3); be32(it, 88 + 20, 1) }
        val second = record(leaf, 14, 1, "iPod", folder)
        val free = record(leaf, second, 2, "a\u0301.txt", file)
        be16(leaf, 510, 14); be16(leaf, 508, second); be16(leaf, 506, free)
        leaf.copyInto(img, cat + 512)
        content.copyInto(img, 3 * 4096)
        return DiskImage(img)
    }

    @Test fun readsNamesFoldersAndFiles() {
        val content = ByteArray(100) { it.toByte() }
        val volume = HfsPlusVolume(storage.BlockDevice(image(content)), 0)
        assertEquals("iPod", volume.name)
        assertEquals(listOf("\u00e1.txt"), volume.list("").map { it.name })
        assertEquals(100L, volume.lookup("/\u00c1.TXT")?.size)
        assertArrayEquals(content, volume.readFile("\u00e1.txt"))
    }
}
