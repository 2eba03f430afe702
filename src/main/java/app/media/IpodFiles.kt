package app.media

import java.io.InputStream

/** The open iPod's files, by path from the volume's root (such as "iPod_Control/iTunes/iTunesDB"). */
interface IpodFiles {
    /** The whole file, or null when there is none. */
    fun read(path: String): ByteArray?
    fun exists(path: String): Boolean
    /** The names in a folder; empty when there is no such folder. */
    fun list(dir: String): List<String>
    fun size(path: String): Long?
    fun delete(path: String): Boolean
    fun makeDirs(dir: String)
    fun write(path: String, bytes: ByteArray) = writeStream(path, bytes.size.toLong(), bytes.inputStream())
    /** Writes [size] bytes from [input] to [path], replacing any file there. */
    fun writeStream(path: String, size: Long, input: InputStream)
    /** Free bytes on the volume, when known. */
    fun freeSpace(): Long?
    /** The file layer behind these files (a FileSystemAdapter), when there is one. */
    val layer: Any? get() = null
}
