/*
 * Looks up a missing album for an iPod track against a local HTTP server that mimics a MusicBrainz
 * recording search. Of two tracks only the one with an empty album is a candidate, and
 * PlaybackController processes it, driven by idling the main looper until its position reaches 1.
 * The test then checks the one query sent, the tags parsed from the reply, and that the match is
 * preselected. A second search for missing tags finds none.
 */
package app.media

import app.playlist.SuspendTask
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** "Complete artists and albums": the iPod's songs without an album are looked up on (a local) MusicBrainz, and the details found wait to be written. */
@RunWith(RobolectricTestRunner::class)
class CompleteTagsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val queries = ArrayList<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back when building the search URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/ws/2/recording/") { ex ->
            queries += URLDecoder.decode(ex.requestURI.rawQuery.substringAfter("query="), "UTF-8")
            val credit = """[{"name":"The Beatles","joinphrase":"","artist":{"name":"The Beatles"}}]"""
            // Whatever the query, the reply is one Hey Jude recording whose release gives the
            // album title, a 1970 date and track number 1.
            val reply = """{"recordings":[{"id":"rec1","score":100,"title":"Hey Jude","length":431000,"artist-credit":$credit,
                "releases":[{"title":"Hey Jude","status":"Official","date":"1970-02-26","artist-credit":$credit,
                "release-group":{"primary-type":"Album"},"media":[{"position":1,"track-offset":0,"track":[{"number":"1"}]}]}]}]}""".toByteArray()
            ex.sendResponseHeaders(200, reply.size.toLong()); ex.responseBody.use { it.write(reply) }
        }
        start()
    }

    /**
     * The server is stopped with no delay after each test, so its port is released.
     */
    @After fun stop() = server.stop(0)

    @Test fun aSongWithoutAlbumGetsTheAlbumYearAndNumberFound() {
        val files = ImageFiles(DiskImage.fat32())
        files.makeDirs("iPod_Control/iTunes")
        val db = ITunesDB.empty("Marco's iPod")
        db.tracks += Track2("iPod_Control/Music/F00/JUDE.mp3", 7, 70, "Hey Jude", "The Beatles", "", "Pop", 430.0, 1, false, TrackStats())
        // This track already has an album, so it must not be counted among the tracks missing
        // tags.
        db.tracks += Track2("iPod_Control/Music/F00/YEST.mp3", 8, 80, "Yesterday", "The Beatles", "Help!", "Pop", 125.0, 1, false, TrackStats())
        files.write(IPodConnection.ITUNES_DB, db.toBytes())
        val ipod = IPodConnection(context).apply { handle = files; reloadDatabase(null) }
        // PlaybackState and its active set are shared objects, so they are cleared before the
        // controller runs.
        PlaybackState.reset(); PlaybackState.activeSet.clear()
        // SuspendTask.searchUrl is pointed at the local server, so no real network is used.
        SuspendTask.searchUrl = "http://127.0.0.1:${server.address.port}/ws/2/recording/"

        val (missing, candidates) = ipod.findMissingTags()
        assertEquals(1, missing)
        PlaybackController.start(IpodWebBridge(context), candidates)
        val until = System.currentTimeMillis() + 20_000
        // The work is polled for at most 20 seconds, idling the main looper each time so that
        // posted results are delivered.
        while (PlaybackController.position.value != 1 && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

        // Title and artist are quoted and joined with AND in the search.
        assertEquals(listOf("recording:\"Hey Jude\" AND artist:\"The Beatles\""), queries)
        val found = PlaybackController.found.single() as TagMatch
        assertEquals(7L, found.track.trackId)
        // Only album, year (taken from the release date 1970-02-26) and track number are filled;
        // the title and artist already on the track are left out.
        assertEquals(TrackTags(trackId = 7, album = "Hey Jude", year = 1970, trackNumber = 1), found.fromPlaylist)
        assertEquals(listOf(found), PlaybackController.selected)
        // The found details are held to be written later, yet the track no longer shows up as
        // missing tags.
        assertTrue(ipod.findMissingTags().second.isEmpty())
    }
}
