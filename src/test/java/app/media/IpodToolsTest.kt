package app.media

import android.content.Context
import android.net.Uri
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import android.provider.DocumentsContract
import com.zalvimex.studio.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.launch

/** The iPod sheet's tools, each started as its button starts it (IpodTools), on a disk-image iPod with three songs. */
@RunWith(RobolectricTestRunner::class)
class IpodToolsTest {
    private lateinit var activity: MainActivity
    private val model get() = activity.studioModel
    private lateinit var files: ImageFiles

    /** A local web server: each path answers with its bytes. */
    private val served = HashMap<String, ByteArray>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = served[ex.requestURI.path]
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { if (body != null) it.write(body) }
        }
        start()
    }
    private val host get() = "http://127.0.0.1:${server.address.port}"

    @After fun stop() = server.stop(0)

    @Before fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FolderDocuments.dir = File(activity.cacheDir, "docs").apply { deleteRecursively(); mkdirs() }
        Robolectric.setupContentProvider(FolderDocuments::class.java, FolderDocuments.AUTHORITY)
        val db = ITunesDB.empty("Marco's iPod")
        files = ImageFiles.ipod("ModelNumStr: xA002\n", db)
        files.makeDirs("iPod_Control/Music/F00")
        for ((i, name) in listOf("Yesterday", "Help", "Michelle").withIndex()) {
            val path = "iPod_Control/Music/F00/SONG$i.mp3"
            files.write(path, ByteArray(4096) { (it * (i + 3)).toByte() })
            db.tracks += Track2(path, i + 1L, 10L + i, name, "The Beatles", "Help!", "Pop", 120.0, 1, false, TrackStats(size = 4096))
        }
        files.write(IPodConnection.ITUNES_DB, db.toBytes())
        files.openOn(model.ipod)
    }

    /** A folder of the phone picked with the document picker. */
    private fun folder(name: String, vararg songs: String): Uri {
        File(FolderDocuments.dir, name).apply { mkdirs() }.let { dir -> songs.forEach { File(dir, it).writeBytes(ByteArray(3000) { 1 }) } }
        return DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, name)
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    @Test fun aWholeFolderIsAddedAndAnEmptyOneSaysSo() {
        IpodTools.addFolder(model, folder("Empty"))
        until { IpodTools.folderError.value != null }
        assertEquals("No songs in this folder", IpodTools.folderError.value)

        IpodTools.addFolder(model, folder("Album", "one.mp3", "two.mp3", "cover.txt"))
        until { IpodTools.folderSongs.value.size == 2 }
        IpodTools.addFolderSongs(model)
        until { model.ipod.tracks.size == 5 }
        assertEquals(listOf("one", "two"), model.ipod.tracks.drop(3).map { it.title }.sorted())
    }

    @Test fun twoEpisodesOfAFollowedShowAreWrittenAsPodcasts() {
        served["/feed.xml"] = """<rss><channel><title>Tech Talk</title>
            <item><title>Episode 1</title><enclosure url="$host/ep1.mp3"/><itunes:author>Ann</itunes:author></item>
            <item><title>Episode 2</title><enclosure url="$host/ep2.mp3"/><itunes:author>Ann</itunes:author></item>
            </channel></rss>""".toByteArray()
        served["/ep1.mp3"] = ByteArray(5000) { 1 }
        served["/ep2.mp3"] = ByteArray(6000) { 2 }
        activity.getSharedPreferences("car", Context.MODE_PRIVATE).edit()
            .putString("podcastFollowed", """[{"feedUrl":"$host/feed.xml","title":"Tech Talk"}]""").commit()

        val show = model.followedPodcasts().single()
        var episodes: List<Episode>? = null
        model.scope.launch { episodes = model.loadEpisodes(show.first) }
        until { episodes != null }
        IpodTools.downloadEpisodes(model, show, episodes!!)
        until { model.ipod.tracks.size == 5 }
        val added = model.ipod.tracks.drop(3)
        assertEquals(listOf("Episode 1", "Episode 2"), added.map { it.title })
        assertTrue(added.all { it.isPodcast && it.album == "Tech Talk" && it.artist == "Ann" })
    }
}
