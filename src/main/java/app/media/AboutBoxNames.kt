package app.media

// The iPod's file layer under the names the about box and the flush step (IpodStudioCoroutine) give it.

/** The connection whose volume the file layer reads. */
val FileSystemAdapter.fileSystem: IPodConnection get() = root

/** Where the files are: the USB volume or the picked folder. */
val FileSystemAdapter.storage: FileBackend get() = backend

fun FileSystemAdapter.freeBytes(): Long? = freeSpace()

/** The volume's size: the USB volume's, else that of the volume under the picked folder; null when unknown. */
fun IPodConnection.totalBytes(backend: FileBackend): Long? = when (backend) {
    is UsbSessionHandler -> backend.getSource().capacity
    else -> runCatching { getStorageFile(backend)?.totalSpace?.takeIf { it > 0L } }.getOrNull()
        ?: statVolume(backend)?.let { it.f_blocks * it.f_frsize }
}

/** An iPod opened over USB. */
typealias UsbStorage = UsbSessionHandler

/** The open USB disk the volume is written through. */
val UsbSessionHandler.usbConnection: UsbBlockDevice? get() = blockDevice

/** Has the disk confirm that what was written is stored. */
fun UsbSessionHandler.flush() = blockDevice.flush()
