package app.media

import java.io.BufferedInputStream
import java.io.InputStream

/** The open USB volume over a disk image: reads through the FAT32 reader, writes through the FAT writer and commits each change. */
class ImageFiles(val image: DiskImage) : IpodFiles {
    private fun reader(): Fat32Volume {
        val device = blocks.BlockDevice(image)
        return Fat32Volume(device, Localizer.findFatPartition(device, image.length()))
    }

    private fun <T> change(action: (FatVolume) -> T): T {
        val writer = FatVolume(image)
        try {
            return action(writer).also { writer.commit() }
        } catch (e: Exception) {
            writer.abort()
            throw e
        }
    }

    override fun read(path: String): ByteArray? = reader().let { v -> v.lookup(path)?.takeUnless { it.isDir }?.let { v.readFile(path) } }
    override fun exists(path: String) = reader().lookup(path) != null
    override fun list(dir: String) = reader().list(dir).map { it.name }
    override fun size(path: String) = reader().lookup(path)?.size
    override fun delete(path: String) = change { it.containsKey(path) }
    override fun makeDirs(dir: String) {
        var path = ""
        for (part in dir.split('/').filter { it.isNotEmpty() }) {
            path = if (path.isEmpty()) part else "$path/$part"
            if (!exists(path)) change { it.remove(path) }
        }
    }
    override fun writeStream(path: String, size: Long, input: InputStream) = change { it.writeStream(path, size, BufferedInputStream(input)) }
    override fun freeSpace() = reader().freeSpace()

    /** Opens this image on [connection] as the app opens a USB iPod (its FAT32 volume through the file layer). */
    fun openOn(connection: IPodConnection) {
        val device = blocks.BlockDevice(image)
        connection.open(UsbSessionHandler(Fat32Volume(device, Localizer.findFatPartition(device, image.length())), null, null, image))
    }

    companion object {
        /** A FAT32 disk-image iPod with [sysInfo] in its Device folder and [db] as its library. */
        fun ipod(sysInfo: String, db: ITunesDB): ImageFiles = ImageFiles(DiskImage.fat32()).apply {
            makeDirs("iPod_Control/iTunes")
            makeDirs("iPod_Control/Device")
            write("iPod_Control/Device/SysInfo", sysInfo.toByteArray())
            write(IPodConnection.ITUNES_DB, db.toBytes())
        }
    }
}
