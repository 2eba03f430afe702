package app.media

import java.io.IOException

/** A volume's file or folder entry (FAT32 and HFS+ share it). */
typealias DataSource = TrackEntry

/** Reads a volume's file from a position onwards. */
typealias ChannelInputStream = SourceInputStream

/** The whole file at [path], or an IOException when it is missing or a folder. */
fun ArchiveSource.readFileFrom(path: String): ByteArray {
    val entry = lookup(path)?.takeUnless { it.isDir } ?: throw IOException("Not found: $path")
    val bytes = ByteArray(entry.size.toInt())
    var done = 0
    while (done < bytes.size) {
        val n = readInto(entry, done.toLong(), bytes, done, bytes.size - done)
        if (n <= 0) throw IOException("Short read: $path")
        done += n
    }
    return bytes
}

/** A folder entry from size, name and folder flag, the order the file layer lists them in. */
fun DiskChild(size: Long, name: String, isDirectory: Boolean): DiskChild = DiskChild(name, isDirectory, size)

/** The GPT partition type of an HFS+ volume, as its bytes are stored. */
val HfsPlusVolume.Companion.PARTITION_TYPE: ByteArray get() = bootHeader

/** The document at [path] in the picked folder, or null. */
fun DocumentTreeResolver.find(path: String): android.net.Uri? = findFile(path)
