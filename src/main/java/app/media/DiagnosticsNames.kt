package app.media

import kotlinx.coroutines.delay

// What the iPod's technical details read from the open volume, beside the library.

/** Waits up to five seconds for an Apple device on USB and opens it; false when none came. */
suspend fun IPodConnection.waitForUsb(): Boolean {
    repeat(20) {
        if (openAttachedUsb(false)) return true
        delay(250)
    }
    return false
}

/** The folders and files in [path] of [backend]. */
fun IPodConnection.listChildren(path: String, backend: FileBackend): List<DiskChild> = FileSystemAdapter(this, backend).listEntries(path)

/** The library database as stored: the iTunesDB, else the compressed iTunesCDB; null when there is neither. */
fun IPodConnection.readDatabase(backend: FileBackend): ByteArray? =
    readFile(IPodConnection.ITUNES_DB, backend) ?: readFile("iPod_Control/iTunes/iTunesCDB", backend)

/** The first sector of [backend]'s volume (its root folder's first file for a picked folder); null when it does not answer. */
fun IPodConnection.readAtRaw(backend: FileBackend): ByteArray? = when (backend) {
    is UsbSessionHandler -> runCatching { backend.blockDevice?.let { ByteArray(512).also { b -> it.readAt(0, b, 512, 0) } } ?: ByteArray(0) }.getOrNull()
    else -> listChildren("", backend).firstOrNull { !it.isDirectory }?.let { readRange(backend, it.name, 0, 512) }
}

/** Only Rockbox plays music here: it is installed and there is no Apple library. */
val IPodConnection.rockboxOnly: Boolean get() = databaseBytes == null && handle?.exists(".rockbox") == true

/** The pictures of the iPod's Photo Database, null when it has none. */
@Suppress("UNCHECKED_CAST")
fun IPodConnection.loadPhotoRecords(): List<PhotoRecord>? = photoRecords?.map { PhotoRecord((it as Pair<Int, ByteArray>).first) }

fun IPodConnection.hasArtwork(track: Track2): Boolean = track.stats.hasArtwork

/** Whether the track's file is gone from the open iPod. */
val Track2.isMissing: Boolean get() = IPodConnection.current.handle?.exists(path) == false

/** The database's format as its header gives it: the tag and version, e.g. "mhbd 0x19". */
fun schemaSignature(db: ByteArray): String =
    if (db.size < 0x14) "?" else String(db, 0, 4, Charsets.ISO_8859_1) + " 0x" +
        Integer.toHexString((db[0x10].toInt() and 0xFF) or ((db[0x11].toInt() and 0xFF) shl 8))
