package app.media

/** A disk as the diagnostics describe it: its USB name (null for a disk image) and its block size in bytes. */
data class DriveInfo(val deviceName: String?, val blockSize: Int)
