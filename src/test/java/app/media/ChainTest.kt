/*
 * Drives a sync end to end through the real file layer: an in-memory FAT32 image, a block device,
 * a Fat32Volume and an IPodConnection over it. Adding a local file copies it onto the image and
 * writes a one-track iTunesDB. Removing that track by id deletes its file and empties the
 * connection's track list. The image is checked directly through ImageFiles, so what each sync
 * wrote is seen apart from the connection's own state.
 */
package app.media

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ChainTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test fun throughTheFileLayer() = runBlocking {
        val image = DiskImage.fat32()
        val prep = ImageFiles(image)
        prep.makeDirs("iPod_Control/Music")
        prep.makeDirs("iPod_Control/iTunes")
        prep.write(IPodConnection.ITUNES_DB, ITunesDB.empty("Chain").toBytes())
        val device = blocks.BlockDevice(image)
        val connection = IPodConnection(context)
        // Opening the connection reads the iTunesDB prepared above, which is where the name Chain
        // comes from.
        connection.open(UsbSessionHandler(Fat32Volume(device, Localizer.findFatPartition(device, image.length())), null, null, image))
        assertEquals("Chain", connection.info?.name)
        val song = File(context.cacheDir, "One.mp3").apply { writeBytes(ByteArray(5000) { it.toByte() }) }
        // The 5000-byte file is copied whole, and its size on the device is checked against that
        // below.
        IPodSync.syncToDevice(context, connection, paths = listOf(song.path))
        val track = connection.tracks.single()
        assertEquals(5000L, connection.files()!!.size(track.path))
        assertEquals(1, ITunesDB.parse(prep.read(IPodConnection.ITUNES_DB)!!).tracks.size)
        // The same connection is reused for removal, so the track id comes from the entry the
        // first sync made.
        IPodSync.syncToDevice(context, connection, removedIds = listOf(track.id))
        assertFalse(prep.exists(track.path))
        assertTrue(connection.tracks.isEmpty())
    }
}
