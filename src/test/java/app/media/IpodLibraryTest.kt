/*
 * Exercises an IPodConnection opened on an in-memory disk image: reading the library, adding and
 * removing songs through IPodSync.syncToDevice, renaming, and refusing to write when the iTunesDB
 * on the disk no longer matches the one loaded. Each test builds its own iPod with openIpod.
 * Outcomes are judged by re-parsing the iTunesDB bytes from the image, not only from the
 * connection's in-memory lists.
 */
package app.media

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IpodLibraryTest {
    private val context = RuntimeEnvironment.getApplication()

    /** A video iPod named "Marco's iPod" with one song on it, open on [connection]. */
    private fun openIpod(): Pair<IPodConnection, ImageFiles> {
        val db = ITunesDB.empty("Marco's iPod")
        // The removal test deletes this song by id 1. Its recorded size of 700 matches the
        // 700-byte file written just below.
        db.tracks += Track2("iPod_Control/Music/F00/OLDS.mp3", 1, 42, "Old song", "Someone", "First album", "Pop", 180.0, 1, false, TrackStats(size = 700, playCount = 3))
        val files = ImageFiles.ipod("BoardHwName: iPod M25\nModelNumStr: xA002\npszSerialNumber: 8K6011ABC\n", db)
        files.makeDirs("iPod_Control/Music/F00")
        files.write("iPod_Control/Music/F00/OLDS.mp3", ByteArray(700) { 7 })
        val connection = IPodConnection(context)
        connection.handle = files
        // Every assertion on info, family and tracks relies on this read of the handle's SysInfo
        // and iTunesDB.
        connection.reloadDatabase(null)
        return connection to files
    }

    /**
     * Writes a source file of [size] bytes with a varying byte pattern into the cache and returns
     * its path. Its extension is what the copy on the iPod keeps, as the .m4a check below shows.
     */
    private fun song(name: String, size: Int): String =
        File(context.cacheDir, name).apply { writeBytes(ByteArray(size) { (it * 31).toByte() }) }.path

    @Test fun connectingReadsTheLibrary() {
        val (connection, _) = openIpod()
        assertEquals("Marco's iPod", connection.info?.name)
        assertEquals("video", connection.family())
        assertEquals("8K6011ABC", connection.info?.serial)
        val track = connection.tracks.single()
        assertEquals("Old song", track.title)
        assertEquals("iPod_Control/Music/F00/OLDS.mp3", track.path)
        assertEquals(3, track.stats.playCount)
        assertEquals(180.0, track.duration, 0.001)
    }

    @Test fun addingTwoSongsWritesThemAndADatabaseWithBoth() = runBlocking {
        val (connection, files) = openIpod()
        val progress = ArrayList<Int>()
        IPodSync.syncToDevice(context, connection, paths = listOf(song("First.mp3", 5000), song("Second.m4a", 9000)), playlistName = "Car",
            listener = { done, _ -> progress += done })
        // The listener gets the running count after each copied song, so two songs give 1 and then
        // 2.
        assertEquals(listOf(1, 2), progress)
        val reread = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!)
        assertEquals(listOf("Old song", "First", "Second"), reread.tracks.map { it.title })
        val second = reread.tracks.last()
        // Copies get a four-capital-letter name in a two-digit F folder and keep the source's
        // extension.
        assertTrue(second.path.matches(Regex("iPod_Control/Music/F\\d\\d/[A-Z]{4}\\.m4a")))
        assertEquals(9000L, files.size(second.path))
        // The new playlist "Car" lists only the two added songs' ids, in order, and not the old
        // song.
        assertEquals(listOf("Car" to reread.tracks.drop(1).map { it.id }), reread.playlists)
        // The connection's own list is refreshed by the sync as well.
        assertEquals(3, connection.tracks.size)
    }

    @Test fun removingASongDeletesItsFile() = runBlocking {
        val (connection, files) = openIpod()
        // Removing by id drops the song from the connection, its file from the disk and its entry
        // from the iTunesDB.
        IPodSync.syncToDevice(context, connection, removedIds = listOf(1L))
        assertTrue(connection.tracks.isEmpty())
        assertFalse(files.exists("iPod_Control/Music/F00/OLDS.mp3"))
        assertTrue(ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!).tracks.isEmpty())
    }

    @Test fun renamingKeepsTheSongsAndCutsTheNameAt63() {
        val (connection, files) = openIpod()
        // Two leading spaces plus 70 x's become 63 x's, in the file and in info alike.
        connection.rename("  " + "x".repeat(70))
        val reread = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!)
        assertEquals("x".repeat(63), reread.name)
        assertEquals("x".repeat(63), connection.info?.name)
        assertEquals(listOf("Old song"), reread.tracks.map { it.title })
    }

    @Test fun aDatabaseChangedMeanwhileIsNotOverwritten() = runBlocking {
        val (connection, files) = openIpod()
        val changed = ITunesDB.empty("Elsewhere").toBytes()
        // A different iTunesDB replaces the one the connection loaded, so the sync has to notice
        // the change.
        files.write(IPodConnection.ITUNES_DB, changed)
        try {
            IPodSync.syncToDevice(context, connection, paths = listOf(song("Third.mp3", 100)))
            // fail() throws an AssertionError, which the catch below does not take, so a sync that
            // goes through fails the test.
            fail()
        } catch (e: IpodException) {
            assertEquals(ErrorCode.ITUNES_DB_CHANGED, e.reason)
        }
        // The foreign database stays byte for byte, and no new music folder was made for the
        // refused song.
        assertArrayEquals(changed, files.read(IPodConnection.ITUNES_DB))
        assertEquals(listOf("F00"), files.list("iPod_Control/Music"))
    }
}
