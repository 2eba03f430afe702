package app.media

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.provider.DocumentsContract
import android.system.Os
import android.system.StructStatVfs
import java.io.File
import java.io.IOException
import java.io.InputStream

// The parts of IPodConnection that reach the volume through the file layer (FileSystemAdapter, UsbSessionHandler).

/** The open iPod's file layer, as the export reads the songs through it; null when none is open. */
fun IPodConnection.connectedDevice(): FileSystemAdapter? = makeSession()

/** Where the open iPod's files are: its USB volume or the folder the user picked. */
val IPodConnection.source: FileBackend? get() = (handle as? SessionFiles)?.adapter?.backend

/** The document of [path] inside a picked folder. */
fun IPodConnection.toUri(path: String, backend: FileBackend): Uri {
    val tree = (backend as TreeUri).uri
    val root = DocumentsContract.getTreeDocumentId(tree)
    val clean = path.trim('/')
    return DocumentsContract.buildDocumentUriUsingTree(tree, if (clean.isEmpty()) root else "$root/$clean")
}

/** The bytes of a file, or null when there is no such file. */
fun IPodConnection.readFile(path: String, backend: FileBackend): ByteArray? = when (backend) {
    is UsbSessionHandler -> backend.getSource().let { v -> v.lookup(path)?.takeUnless { it.isDir }?.let { v.readFile(path) } }
    else -> try {
        context.contentResolver.openInputStream(toUri(path, backend))?.use { it.readBytes() } ?: throw IOException("Cannot read $path")
    } catch (e: java.io.FileNotFoundException) { null }
}

/** [length] bytes of a file from [offset] (fewer at its end), or null when there is no such file. */
fun IPodConnection.readRange(backend: FileBackend, path: String, offset: Long, length: Int): ByteArray? = when (backend) {
    is UsbSessionHandler -> {
        val source = backend.getSource()
        source.lookup(path)?.takeUnless { it.isDir }?.let { entry ->
            val bytes = ByteArray(length)
            bytes.copyOf(source.readInto(entry, offset, bytes, 0, length))
        }
    }
    else -> runCatching {
        context.contentResolver.openInputStream(toUri(path, backend))?.use { it.skipFully(offset); it.readNBytes(length) }
    }.getOrNull()
}

/** Skips [count] bytes, or up to the end of the stream when it is shorter. */
private fun InputStream.skipFully(count: Long) {
    var left = count
    while (left > 0) {
        val skipped = skip(left)
        if (skipped > 0) left -= skipped
        else if (read() < 0) return
        else left--
    }
}

/** The folder on disk behind a picked folder on a mounted volume, when Android shows it as a path. */
fun IPodConnection.getStorageFile(backend: FileBackend): File? {
    val volume = DocumentsContract.getTreeDocumentId(backend.uri).substringBefore(':')
    return File(if (volume == "primary") "/storage/emulated/0" else "/storage/$volume").takeIf { it.isDirectory }
}

fun IPodConnection.statVolume(backend: FileBackend): StructStatVfs? = runCatching {
    context.contentResolver.openFileDescriptor(toUri("", backend), "r")?.use { Os.fstatvfs(it.fileDescriptor) }
}.getOrNull()

/** Opens the first Apple device on USB as a mass-storage iPod and reads its library; false when there is none. */
fun IPodConnection.openAttachedUsb(force: Boolean): Boolean {
    if (isConnected() && !force) return true
    val usb = context.getSystemService(UsbManager::class.java) ?: return false
    val device = usb.deviceList.values.firstOrNull { it.vendorId == 1452 } ?: return false
    return openUsbDevice(usb, device)
}

/** Opens [device]'s disk over the SCSI bulk-only transport, its FAT32 or HFS+ volume, and the library on it. */
fun IPodConnection.openUsbDevice(usb: UsbManager, device: UsbDevice): Boolean {
    if (!usb.hasPermission(device)) {
        ConnectionActions(this, 1)()
        return false
    }
    val storage = (0 until device.interfaceCount).map { device.getInterface(it) }
        .firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_MASS_STORAGE } ?: return false
    val endpoints = (0 until storage.endpointCount).map { storage.getEndpoint(it) }.filter { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK }
    val bulkIn = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_IN } ?: return false
    val bulkOut = endpoints.firstOrNull { it.direction == UsbConstants.USB_DIR_OUT } ?: return false
    val connection = usb.openDevice(device) ?: return false
    if (!connection.claimInterface(storage, true)) {
        connection.close()
        return false
    }
    val disk = UsbBlockDevice(connection, storage, bulkIn, bulkOut)
    try {
        UsbBlockDevice.initialize(disk)
        val blocks = blocks.BlockDevice(disk)
        val volume: ArchiveSource = try {
            Fat32Volume(blocks, Localizer.findFatPartition(blocks, disk.length))
        } catch (e: IOException) {
            HfsPlusVolume(blocks, IpodSync.findHfsPartition(blocks)[0])
        }
        open(UsbSessionHandler(volume, disk, device, disk))
        return true
    } catch (e: IOException) {
        disk.close()
        setState(ConnectionState.FAILED, e.message)
        return false
    }
}

/** Makes [backend] the open iPod and reads its library. */
fun IPodConnection.open(backend: FileBackend) {
    handle = SessionFiles(FileSystemAdapter(this, backend))
    reloadDatabase(null)
}

/** The open iPod's files through the project's file layer. */
internal class SessionFiles(val adapter: FileSystemAdapter) : IpodFiles {
    override fun read(path: String): ByteArray? = if (adapter.size(path) != null) adapter.readBytes(path) else null
    override fun exists(path: String) = adapter.exists(path)
    override fun list(dir: String) = adapter.listNames(dir)
    override fun size(path: String) = adapter.size(path)
    override fun delete(path: String) = adapter.delete(path)
    override fun makeDirs(dir: String) = adapter.mkdirs(dir)
    override fun writeStream(path: String, size: Long, input: InputStream) {
        adapter.openOutputStream(path).use { input.copyTo(it) }
    }
    override fun freeSpace() = adapter.freeSpace()
    override val layer get() = adapter
}

/** A picked folder's tree URI, where the file layer reads it without knowing the backend is one. */
val FileBackend.uri: Uri get() = (this as TreeUri).uri

/** The file layer under the names the temporary-file stream uses. */
internal typealias ActionHandler = FileSystemAdapter
typealias TaskRunner = FileBackend

/** Hands a finished temporary file to the USB volume's writer, inside the transaction that commits it. */
internal fun TempFileOutputStream.finishReplace(file: File, path: String) {
    val writer = (owner.backend as UsbSessionHandler).getWriter()
    file.inputStream().buffered().use { writer.writeStream(path, file.length(), it) }
}
