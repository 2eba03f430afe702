package app.media

/** What the connected iPod holds, as the tools' scans count it: its songs (null while unknown). */
class StorageStatus(@JvmField val songs: Int?)
