package app.media

/** A USB volume (or its disk image) as the open iPod's volume, as the diagnostics name it. */
typealias DeviceState = UsbSessionHandler

/** The disk behind the volume: its USB name (none for a disk image) and its block size. */
val UsbSessionHandler.drive: DriveInfo
    get() = DriveInfo(blockDevice?.deviceName?.takeIf { it.isNotEmpty() }, blockDevice?.bufferSize ?: 512)

val UsbSessionHandler.isFat32: Boolean get() = isFat

/** The volume's file system as last read. */
fun UsbSessionHandler.fileSystem(): ArchiveSource = getSource()
