/*
 * Writes files with FatVolume onto an in-memory FAT32 image and reads them back through a separate
 * Fat32Volume over a block device. Nothing reaches the image until commit, and abort drops pending
 * writes. The tests check long names, case-insensitive listing, deletion and the free count
 * written at commit.
 */
package app.media

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.BufferedInputStream

class FatVolumeTest {
    /**
     * Each call builds a new reader from the image's current bytes, so it only sees what has been
     * committed.
     */
    private fun reader(image: DiskImage): Fat32Volume {
        val device = blocks.BlockDevice(image)
        return Fat32Volume(device, Localizer.findFatPartition(device, image.length()))
    }

    @Test fun writtenFilesReadBack() {
        val image = DiskImage.fat32()
        val writer = FatVolume(image)
        writer.remove("iPod_Control")
        writer.remove("iPod_Control/iTunes")
        val data = ByteArray(3000) { (it % 251).toByte() }
        // The name is longer than 8.3, so reading it back exercises long-name entries; the missing
        // folders are created along the way.
        writer.writeStream("iPod_Control/iTunes/A long file name.bin", data.size.toLong(), BufferedInputStream(data.inputStream()))
        writer.commit()
        val volume = reader(image)
        assertEquals("IPOD", volume.name)
        assertArrayEquals(data, volume.readFile("iPod_Control/iTunes/A long file name.bin"))
        // The listing path is given in lower case and still finds the folder.
        assertEquals(listOf("A long file name.bin"), volume.list("ipod_control/itunes").map { it.name })
    }

    @Test fun deletedFileIsGoneAndUncommittedWritesAreDropped() {
        val image = DiskImage.fat32()
        FatVolume(image).apply {
            writeStream("a.txt", 2, BufferedInputStream(byteArrayOf(1, 2).inputStream()))
            commit()
        }
        val writer = FatVolume(image)
        assertTrue(writer.containsKey("a.txt"))
        writer.writeStream("b.txt", 1, BufferedInputStream(byteArrayOf(3).inputStream()))
        // After abort, the image still holds only a.txt, so b.txt never reached it.
        writer.abort()
        assertEquals(1, reader(image).list("").size)
        writer.containsKey("a.txt")
        writer.commit()
        // After this commit a.txt is missing both from the image and from the writer's own view.
        assertNull(reader(image).lookup("a.txt"))
        assertFalse(writer.containsKey("a.txt"))
    }

    @Test fun anAbortedWriteGivesItsClustersBack() {
        val image = DiskImage.fat32()
        // The free space is taken from the freshly formatted image before anything is written.
        val free = reader(image).freeSpace()
        val writer = FatVolume(image)
        writer.writeStream("b.txt", 1, BufferedInputStream(byteArrayOf(3).inputStream()))
        // The aborted b.txt must give its cluster back, or the free space would drop by a further
        // 512 bytes.
        writer.abort()
        // The folder takes one cluster of 512 bytes; the free count written at commit counts only it.
        writer.remove("c")
        writer.commit()
        assertEquals(free - 512, reader(image).freeSpace())
    }
}
