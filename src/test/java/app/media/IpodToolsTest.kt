/*
 * Runs each tool of the iPod sheet against a fresh activity whose connection is opened on a disk
 * image with three songs by one artist on one album, as @Before sets up. External services are
 * replaced by a local HTTP server, whose answers each test puts in [served] by path. Phone folders
 * are replaced by the FolderDocuments provider, whose directory is recreated for each test. Tools
 * are started through the host objects and the shared IpodTools states, and the system picker is
 * answered with answer(). until() then turns the main looper and real time in turns until the
 * tool's state or job shows it has finished.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import org.robolectric.Shadows.shadowOf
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import android.media.MediaMetadataRetriever
import kotlinx.coroutines.launch

/** The iPod sheet's tools, each started from its button (the sheet, Manage library, the import step), on a disk-image iPod with three songs. */
@RunWith(RobolectricTestRunner::class)
class IpodToolsTest {
    private lateinit var activity: MainActivity
    private val model get() = activity.studioModel
    private val sheetHost get() = activity.ipodSheet
    private lateinit var files: ImageFiles

    /** A local web server: each path answers with its bytes. */
    private val served = HashMap<String, ByteArray>()
    /**
     * Bound to port 0 so the system picks a free port. Each instance of the test class gets its
     * own server, which is stopped after the test.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = served[ex.requestURI.path]
            // The cover stored under this path is answered with an image/jpeg content type.
            if (ex.requestURI.path.endsWith("front-500")) ex.responseHeaders.add("Content-Type", "image/jpeg")
            // A missing path gets 404 with length -1, which sends the headers with no body.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            ex.responseBody.use { if (body != null) it.write(body) }
        }
        start()
    }
    /**
     * Base URL using the port actually bound.
     */
    private val host get() = "http://127.0.0.1:${server.address.port}"

    @After fun stop() = server.stop(0)

    @Before fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FolderDocuments.dir = File(activity.cacheDir, "docs").apply { deleteRecursively(); mkdirs() }
        Robolectric.setupContentProvider(FolderDocuments::class.java, FolderDocuments.AUTHORITY)
        val db = ITunesDB.empty("Marco's iPod")
        // The image is made from the still-empty database. The songs are added below, and the
        // database is rewritten afterwards.
        files = ImageFiles.ipod("ModelNumStr: xA002\n", db)
        files.makeDirs("iPod_Control/Music/F00")
        for ((i, name) in listOf("Yesterday", "Help", "Michelle").withIndex()) {
            val path = "iPod_Control/Music/F00/SONG$i.mp3"
            // Each song file is 4096 bytes with its own pattern, the byte index times i + 3, so
            // the copies can be told apart. The restore test relies on the third song's factor 5.
            files.write(path, ByteArray(4096) { (it * (i + 3)).toByte() })
            // Ids run from 1 to 3 in the order Yesterday, Help, Michelle.
            db.tracks += Track2(path, i + 1L, 10L + i, name, "The Beatles", "Help!", "Pop", 120.0, 1, false, TrackStats(size = 4096))
        }
        // Rewrites the iTunesDB so that it holds the three songs.
        files.write(IPodConnection.ITUNES_DB, db.toBytes())
        // The connection is opened last, once the files and the database are in place.
        files.openOn(model.ipod)
    }

    /** A folder of the phone picked with the document picker. */
    private fun folder(name: String, vararg songs: String): Uri {
        // Each file is 3000 bytes of 1. The tree Uri's document id is the folder name under
        // FolderDocuments.dir.
        File(FolderDocuments.dir, name).apply { mkdirs() }.let { dir -> songs.forEach { File(dir, it).writeBytes(ByteArray(3000) { 1 }) } }
        return DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, name)
    }

    /** The "Your iPod" sheet as shown. */
    private fun sheet(): IpodSheetContent {
        // Showing the sheet and giving the looper 100 ms composes it, so that host.sheet is set.
        activity.sheetVisible.value = true
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        return sheetHost.sheet!!
    }

    /** The system picker that the last button opened answers with [folder]. */
    private fun answer(folder: Uri) {
        val picker = shadowOf(activity)
        // The result goes to the last activity started for a result, which is the picker the last
        // button opened.
        picker.receiveResult(picker.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(folder))
    }

    /**
     * Waits at most 20 s of wall time. Each round advances the looper's clock by one 16 ms frame
     * and sleeps 10 ms so background coroutines can run. Afterwards it asserts the condition,
     * failing with "timed out".
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            // A frame each 16 ms of the looper's clock recomposes the screens.
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    /** The screens opened are drawn: a failure while composing them lands in the crash log. */
    private fun assertDrawn() {
        // The screens get 100 ms of looper time to compose before the crash log is looked for.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(!File(activity.filesDir, "last-crash.txt").exists())
    }

    @Test fun aWholeFolderIsAddedAndAnEmptyOneSaysSo() {
        MediaPickerAction(activity.importMediaLauncher, activity.importHost.menuOpen, 5)()  // "+ Add"'s "A whole folder…"
        answer(folder("Empty"))
        until { IpodTools.folderError.value != null }
        assertEquals("No songs in this folder", IpodTools.folderError.value)

        // Three tagged songs and a file that can't be read.
        val album = folder("Album", "one.mp3", "two.mp3", "three.mp3", "broken.mp3", "cover.txt")
        for (name in listOf("one", "two", "three")) {
            // The shadow retriever keys metadata by the document Uri inside the picked tree, the
            // same Uri the folder scan reads.
            val source = DataSource.toDataSource(activity, DocumentsContract.buildDocumentUriUsingTree(album, "Album/$name.mp3"))
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, name.uppercase())
            ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Ann")
        }
        // Reading broken.mp3's metadata throws, so it is left out. With cover.txt left out too,
        // three songs are found.
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(activity, DocumentsContract.buildDocumentUriUsingTree(album, "Album/broken.mp3")), RuntimeException("broken"))
        MediaPickerAction(activity.importMediaLauncher, activity.importHost.menuOpen, 5)()  // "+ Add"'s "A whole folder…"
        answer(album)
        until { IpodTools.folderSongs.value.size == 3 }
        // Adds the found songs after the three existing ones; done then holds the summary.
        activity.importHost.addFolderSongs()
        until { activity.importHost.done.value != null }
        assertEquals("3 added to the iPod.", activity.importHost.done.value)
        // Titles come from the metadata, upper-cased here. They are sorted because the order of
        // the writes is not checked.
        assertEquals(listOf("ONE" to "Ann", "THREE" to "Ann", "TWO" to "Ann"), model.ipod.tracks.drop(3).map { it.title to it.artist }.sortedBy { it.first })
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun twoEpisodesOfAFollowedShowAreWrittenAsPodcasts() {
        // A feed with a show image and two episodes by one author, all pointing back at the local
        // server.
        served["/feed.xml"] = """<rss><channel><title>Tech Talk</title><itunes:image href="$host/show.jpg"/>
            <item><title>Episode 1</title><enclosure url="$host/ep1.mp3"/><itunes:author>Ann</itunes:author></item>
            <item><title>Episode 2</title><enclosure url="$host/ep2.mp3"/><itunes:author>Ann</itunes:author></item>
            </channel></rss>""".toByteArray()
        served["/ep1.mp3"] = ByteArray(5000) { 1 }
        served["/ep2.mp3"] = ByteArray(6000) { 2 }
        // solidJpeg makes a JPEG of a single colour, opaque green here.
        served["/show.jpg"] = com.zalvimex.studio.solidJpeg(-0xff0100)
        // Follows are stored as JSON under podcastFollowed in the car preferences, which
        // followedPodcasts reads.
        activity.getSharedPreferences("car", Context.MODE_PRIVATE).edit()
            .putString("podcastFollowed", """[{"feedUrl":"$host/feed.xml","title":"Tech Talk"}]""").commit()

        // Each followed show is a pair, and its first part is what loadEpisodes takes.
        val show = model.followedPodcasts().single()
        var episodes: List<Episode>? = null
        // Episodes load in the model's scope, while until() turns the looper.
        model.scope.launch { episodes = model.loadEpisodes(show.first) }
        until { episodes != null }
        // The episodes screen's "Download (2)" (SyncAction mode 1) downloads both, then hands each on.
        activity.importHost.source.value = "podcasts"
        val state = { value: Any? -> q0.d_2.K(value, q0.q0_2.i) }
        // Forwards each downloaded track to the import step's onEpisode, which adds it to the
        // iPod.
        val handOn = object : (Any?) -> Any? {
            @Suppress("UNCHECKED_CAST")
            override fun invoke(list: Any?): Any? = (list as List<AudioTrack>).forEach(activity.importHost.onEpisode)
        }
        SyncAction(
            a1.w_2().apply { add(0); add(1) }, b8.d_2(model.scope.coroutineContext), state(z6.l_2(show.first, show.second, null)),
            episodes!!, handOn, state(null), model, activity, state(null), state(null),
        ).invoke()
        // Both writes have ended, the covers they link included.
        until { model.ipod.tracks.size == 5 && IpodTools.writesRunning.intValue == 0 }
        val added = model.ipod.tracks.drop(3)
        // Each episode is written by its own hand-on, in whichever order the writes take their turn.
        assertEquals(listOf("Episode 1", "Episode 2"), added.map { it.title }.sorted())
        // The album is the feed's title, and the artist is its itunes:author.
        assertTrue(added.all { it.isPodcast && it.album == "Tech Talk" && it.artist == "Ann" })
        // Each has the show's cover, from the ArtworkDB.
        for (episode in added) assertEquals(-0xff0100 and 0xf0f0f0, com.zalvimex.studio.ipodArt(activity, episode.id).getPixel(100, 100) and 0xf0f0f0)
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun twoShowsDownloadedOneAfterTheOtherLandWithTheirOwnFilesAndCovers() {
        // Show a is green and show b is red.
        val shows = listOf("a" to -0xff0100, "b" to -0x10000)
        for ((index, show) in shows.withIndex()) {
            val (name, color) = show
            served["/$name.xml"] = """<rss><channel><title>Show $name</title><itunes:image href="$host/$name.jpg"/>
                <item><title>Episode $name</title><enclosure url="$host/$name.mp3"/></item></channel></rss>""".toByteArray()
            // The episode files differ in size (5000 and 6000 bytes) and in their fill byte, so
            // each can be matched to its show.
            served["/$name.mp3"] = ByteArray(5000 + 1000 * index) { index.toByte() }
            served["/$name.jpg"] = com.zalvimex.studio.solidJpeg(color)
        }
        activity.getSharedPreferences("car", Context.MODE_PRIVATE).edit()
            .putString("podcastFollowed", """[{"feedUrl":"$host/a.xml","title":"Show a"},{"feedUrl":"$host/b.xml","title":"Show b"}]""").commit()
        // Each show's "Download (1)" (SyncAction mode 1); the second show is downloaded before the first show's write reads its files.
        val handedOn = ArrayList<AudioTrack>()
        // The downloads are only collected here, not written, so both are ready before any write
        // starts.
        val handOn = object : (Any?) -> Any? {
            @Suppress("UNCHECKED_CAST")
            override fun invoke(list: Any?): Any? = handedOn.addAll(list as List<AudioTrack>)
        }
        val state = { value: Any? -> q0.d_2.K(value, q0.q0_2.i) }
        for ((index, show) in model.followedPodcasts().withIndex()) {
            var episodes: List<Episode>? = null
            model.scope.launch { episodes = model.loadEpisodes(show.first) }
            until { episodes != null }
            SyncAction(
                a1.w_2().apply { add(0) }, b8.d_2(model.scope.coroutineContext), state(z6.l_2(show.first, show.second, null)),
                episodes!!, handOn, state(null), model, activity, state(null), state(null),
            ).invoke()
            // Waits for this show's download to be handed on before the next show starts.
            until { handedOn.size == index + 1 }
        }
        // Both downloads are handed to the import step only now.
        handedOn.forEach(activity.importHost.onEpisode)
        until { model.ipod.tracks.size == 5 && IpodTools.writesRunning.intValue == 0 }
        for ((name, color) in shows) {
            val episode = model.ipod.tracks.single { it.title == "Episode $name" }
            // Each file on the iPod must equal the bytes its own feed served.
            assertTrue(files.read(episode.path)!!.contentEquals(served["/$name.mp3"]))
            // The 0xf0f0f0 mask drops alpha and the low four bits of each channel, so a colour
            // read back through JPEG and 2-byte pixels still matches.
            assertEquals(color and 0xf0f0f0, com.zalvimex.studio.ipodArt(activity, episode.id).getPixel(100, 100) and 0xf0f0f0)
        }
        // The staged files are gone once the writes used them.
        assertTrue(File(activity.cacheDir, "podcast-to-ipod").walk().none { it.isFile })
    }

    @Test fun aSongFromTheHomeServerIsAdded() {
        // The test key store provider is removed by the name AndroidKeyStore in the finally block.
        // It lets SecureStore encrypt the password under the JVM.
        java.security.Security.addProvider(com.zalvimex.studio.HomeServerTest.PhoneKeyStore())
        try {
            // The stream endpoint answers with 7000 bytes of 3.
            served["/rest/stream.view"] = ByteArray(7000) { 3 }
            // The server URL points at the local server, and the password is stored encrypted the
            // way the app reads it.
            activity.getSharedPreferences("server_prefs", Context.MODE_PRIVATE).edit().putString("url", host).putString("user", "marco").commit()
            SecureStore(activity).putEncrypted("server.password", "sesame")

            // "From the server…" opens the picker over the import step; its "Add to the iPod" downloads the ticked song.
            val step = activity.importHost
            activity.openImport("audio")
            step.source.value = "server"
            assertDrawn()
            val song = Song5("s1", "Highway", "Ann", "Go", 200.0, null, "mp3")
            val pickerStates = List(5) { q0.d_2.K(null, q0.q0_2.i) as MutableState<Any?> }
            // The picked map holds the song under its id. The song is then downloaded and written
            // with the server's tags.
            addServerSongs(a1.z_2().apply { put(song.id, song) }, pickerStates, model.scope, step.onServerSongs, step.serverGate, activity, MediaServerClient(activity))
            until { model.ipod.tracks.size == 4 }
            val added = model.ipod.tracks.last()
            assertEquals(listOf("Highway", "Ann", "Go"), listOf(added.title, added.artist, added.album))
            assertEquals(7000L, files.size(added.path))
            // Once the song is added, the import step's source is cleared.
            assertEquals(null, step.source.value)
        } finally {
            java.security.Security.removeProvider("AndroidKeyStore")
        }
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE) fun missingCoversAreLookedUpAndGivenToTheirSongs() {
        val cover = com.zalvimex.studio.solidJpeg(-0x10000)
        // The release-group search answers with one Album by The Beatles titled Help!, the album
        // the three songs share.
        served["/ws/2/release-group/"] = """{"release-groups":[{"id":"rg1","score":100,"title":"Help!","primary-type":"Album",
            "artist-credit":[{"name":"The Beatles"}]}]}""".toByteArray()
        served["/release-group/rg1/front-500"] = cover
        // Both lookups are pointed at the local server.
        CoverArtLookup.musicBrainzUrl = "$host/"
        CoverArtLookup.coverArtArchiveUrl = "$host/"
        // pendingCache is shared state; it is emptied so the single() below sees only this lookup.
        PlayerStateStore.pendingCache.clear()

        // covers() opens the cover tool, which lists the songs without art: all three of them.
        sheetHost.covers()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        until { (IpodTools.coversMissing.value as List<*>?)?.size == 3 }
        IpodTools.lookUpCovers(model)
        until { PlayerStateStore.pendingCache.isNotEmpty() }
        // One query is found for the whole album, carrying the served cover bytes and all three
        // track ids.
        val found = PlayerStateStore.pendingCache.single() as ArtworkQuery
        assertTrue(found.artworkBytes!!.contentEquals(cover))
        assertEquals(listOf(1, 2, 3), found.album.trackIDs.sorted())

        // addCovers writes the pending cover to the iPod and links it to each song.
        val adding = IpodTools.addCovers(model)
        until { adding.isCompleted }
        // The cover waited on the iPod beside the songs until the covers step read it for the three of them.
        assertTrue(files.list("iPod_Control/Artwork").none { it.startsWith("cover-") })
        // It is written into the ArtworkDB in the video iPod's two cover formats, and each song's entry links to its image.
        val images = PhotoDb.parse(files.read("iPod_Control/Artwork/ArtworkDB")!!).images.map { it.first }
        val songs = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!).tracks
        // Each song's mhiiLink matches one image id in the ArtworkDB, one image per song.
        assertEquals(images.sorted(), songs.map { it.stats.mhiiLink }.sorted())
        // The recorded artwork size is the original JPEG's byte count.
        assertTrue(songs.all { it.stats.hasArtwork && it.stats.artworkSize == cover.size })
        // Three images of 200 × 200 pixels at 2 bytes each make 240000 bytes in the F1029 file.
        assertEquals(3L * 200 * 200 * 2, files.size("iPod_Control/Artwork/F1029_1.ithmb"))
        // The page's ipod-art URL serves a song's cover from the ArtworkDB.
        val shown = com.zalvimex.studio.ipodArt(activity, songs[0].id)
        assertEquals(200, shown.width)
        // The cover was red, so the centre pixel is close to full red with little green.
        assertTrue(shown.getPixel(100, 100).let { android.graphics.Color.red(it) > 240 && android.graphics.Color.green(it) < 16 })
    }

    @Test fun missingAlbumsFoundOnMusicBrainzAreWritten() {
        val credit = """[{"name":"The Beatles","joinphrase":"","artist":{"name":"The Beatles"}}]"""
        // One official album release of Yesterday, its track listed with number 13, and a release
        // date that gives the year.
        served["/ws/2/recording/"] = """{"recordings":[{"id":"rec1","score":100,"title":"Yesterday","length":120000,"artist-credit":$credit,
            "releases":[{"title":"Help!","status":"Official","date":"1965-08-06","artist-credit":$credit,
            "release-group":{"primary-type":"Album"},"media":[{"position":1,"track-offset":12,"track":[{"number":"13"}]}]}]}]}""".toByteArray()
        // The recording search goes to the local server.
        app.playlist.SuspendTask.searchUrl = "$host/ws/2/recording/"
        // PlaybackState is shared between tests, so it is reset and its active set emptied.
        PlaybackState.reset(); PlaybackState.activeSet.clear()
        val db = model.ipod.editableDatabase()
        // Blanking the first song's album makes it a missing-tags candidate.
        db.tracks[0] = db.tracks[0].copy(album = "")
        model.ipod.writeDatabase(db)

        // Starts the lookup over the candidates from findMissingTags. The test waits for position
        // 1 before taking the selection.
        PlaybackController.start(model, model.ipod.findMissingTags().second)
        until { PlaybackController.position.value == 1 }
        // writeTags writes the chosen results into the iTunesDB.
        val writing = IpodTools.writeTags(model, PlaybackController.selected.toList())
        until { writing.isCompleted }
        val song = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!).tracks.first()
        // Album, year and track number come from the release, and the title is kept.
        assertEquals(listOf("Yesterday", "Help!", 1965, 13), listOf(song.title, song.album, song.stats.year, song.stats.trackNumber))
        // No song is left missing tags afterwards.
        assertEquals(0, model.ipod.findMissingTags().first)
    }

    @Test fun reSortingByVisibleNamePutsTheBeatlesUnderT() {
        // Builds minimal SQLite library files in the cache, to be copied onto the iPod afterwards.
        val dir = File(activity.cacheDir, "itlp").apply { deleteRecursively(); mkdirs() }
        fun sqlite(name: String, vararg sql: String) = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(File(dir, name), null).use { db -> sql.forEach(db::execSQL) }
        // Item 1 is The Beatles with the sort artist Beatles. Items 11 to 110 are fillers with
        // generated names, which the assertions filter out.
        sqlite("Library.itdb",
            "CREATE TABLE db_info (primary_container_pid INTEGER)", "INSERT INTO db_info VALUES (1)",
            "CREATE TABLE container (pid INTEGER, name TEXT, name_order INTEGER, distinguished_kind INTEGER)",
            "CREATE TABLE item_to_container (item_pid INTEGER, container_pid INTEGER, physical_order INTEGER)",
            "CREATE TABLE item (pid INTEGER, title TEXT, sort_title TEXT, artist TEXT, sort_artist TEXT, album TEXT, sort_album TEXT, album_artist TEXT, " +
                "sort_album_artist TEXT, genre_id INTEGER, title_order INTEGER, artist_order INTEGER, album_order INTEGER, album_artist_order INTEGER, " +
                "genre_order INTEGER, physical_order INTEGER, media_kind INTEGER, is_song INTEGER, artist_pid INTEGER, track_artist_pid INTEGER, album_pid INTEGER)",
            "INSERT INTO item (pid, title, artist, sort_artist, physical_order, media_kind, is_song) VALUES " +
                "(1, 'Help', 'The Beatles', 'Beatles', 0, 1, 1), (2, 'Waterloo', 'Abba', NULL, 1, 1, 1), (3, 'Crossroads', 'Cream', NULL, 2, 1, 1), (4, 'Rubber Bullets', '10cc', NULL, 3, 1, 1), " +
                "(5, 'One', 'U2', NULL, 4, 1, 1), (6, 'Sugar', 'Maroon 5', NULL, 5, 1, 1), (7, 'Fat Lip', 'Sum 41', NULL, 6, 1, 1), " +
                "(8, 'Song 2', 'Blur', NULL, 7, 1, 1), (9, 'Changes', '2Pac', NULL, 8, 1, 1), (10, 'Chocolate', 'The 1975', NULL, 9, 1, 1)" +
                (11..110).joinToString("") { ", ($it, 'Side ${it % 7}', 'Band ${it % 13} Vol ${it * 37 % 101}', NULL, $it, 1, 1)" },
            "CREATE TABLE genre_map (id INTEGER, genre TEXT, is_unknown INTEGER, genre_order INTEGER, artist_count_calc INTEGER, album_count_calc INTEGER)",
            "CREATE TABLE artist (pid INTEGER, name TEXT, sort_name TEXT, is_unknown INTEGER, name_order INTEGER)",
            "CREATE TABLE track_artist (pid INTEGER, name TEXT, sort_name TEXT, is_unknown INTEGER, name_order INTEGER)",
            "CREATE TABLE album (pid INTEGER, name TEXT, sort_name TEXT, is_unknown INTEGER, name_order INTEGER, has_songs INTEGER, artist_pid INTEGER)",
            "CREATE TABLE track_size_calc (kind TEXT, size INTEGER)")
        // Locations and Dynamic hold only empty tables.
        sqlite("Locations.itdb", "CREATE TABLE location (item_pid INTEGER, file_size INTEGER, kind_id INTEGER)")
        sqlite("Dynamic.itdb", "CREATE TABLE item_stats (item_pid INTEGER)")
        val folder = "iPod_Control/iTunes/iTunes Library.itlp"
        files.makeDirs(folder)
        for (name in listOf("Library.itdb", "Locations.itdb", "Dynamic.itdb")) files.write("$folder/$name", File(dir, name).readBytes())
        // A 46-byte .cbk file beside Locations.itdb; the last check requires it to be left byte
        // for byte.
        files.write("$folder/Locations.itdb.cbk", ByteArray(46) { 5 })
        // Reopened so the connection sees the new itlp folder.
        files.openOn(model.ipod)
        fun artistsInOrder(): List<Any?> {
            // Copies Library.itdb off the image into a local file, so it can be queried with
            // SqlCache.
            val library = File(dir, "back.itdb").apply { writeBytes(files.read("$folder/Library.itdb")!!) }
            return SqlCache(library).use { db -> db.query("SELECT artist FROM item ORDER BY artist_order").map { it["artist"] } }
        }

        val likeItunes = IpodTools.resort(model, false)
        until { likeItunes.isCompleted }
        // In this order The Beatles files under its sort name Beatles, between Abba and Blur.
        // Names starting with a digit come after the letters, with The 1975 counted as 1975,
        // between 10cc and 2Pac.
        val named = listOf("Abba", "The Beatles", "Blur", "Cream", "Maroon 5", "Sum 41", "U2", "10cc", "The 1975", "2Pac")
        assertEquals(named, artistsInOrder().filter { it in named })
        // By visible name, both names starting with The go under T. The 1975 comes before The
        // Beatles because a digit sorts before a letter, and 10cc and 2Pac stay last.
        val visible = IpodTools.resort(model, true)
        until { visible.isCompleted }
        assertEquals(listOf("Abba", "Blur", "Cream", "Maroon 5", "Sum 41", "The 1975", "The Beatles", "U2", "10cc", "2Pac"), artistsInOrder().filter { it in named })
        // Neither re-sort rewrites the .cbk file.
        assertTrue(files.read("$folder/Locations.itdb.cbk")!!.contentEquals(ByteArray(46) { 5 }))
    }

    @Test fun reSortingAnIpodWithoutTheNanoLibrarySaysWhy() {
        // This iPod has no itlp folder, so the re-sort stops with a message, and the screens still
        // draw.
        sheetHost.toolAsked.getValue("resort").value = true
        until { sheetHost.resortAsk.value }
        val resorting = sheetHost.resort(true)
        until { resorting.isCompleted }
        assertEquals("Missing Library.itdb", sheetHost.message.value)
        assertDrawn()
    }

    @Test fun anAlbumSplitUnderTwoAlbumArtistsIsJoined() {
        val db = model.ipod.editableDatabase()
        // Only the first song gets the album artist Beatles, so Help! now reads as split across
        // album artists.
        db.tracks[0] = db.tracks[0].copy(stats = db.tracks[0].stats.copy(albumArtist = "Beatles"))
        model.ipod.writeDatabase(db)

        // Manage library's "Split albums" (FlowRowContent) opens the dialog; "Join 1 album" writes the changes.
        sheetHost.toolAsked.getValue("split").value = true
        until { sheetHost.splitAsk.value }
        assertDrawn()
        // splitAlbumsOf returns one group of songs per split album; here there is a single group,
        // for Help!.
        val split = splitAlbumsOf(model.ipod)
        assertEquals(listOf("Help!"), split.map { it.first().album })
        // joinRetags turns the groups into tag changes and joinAlbums writes them, so all three
        // songs end up under The Beatles.
        val joining = IpodTools.joinAlbums(model, joinRetags(split))
        until { joining.isCompleted }
        assertEquals(List(3) { "The Beatles" }, ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!).tracks.map { it.stats.albumArtist })
        assertTrue(splitAlbumsOf(model.ipod).isEmpty())
    }

    @Test fun aCompilationIsNoSplitAlbum() {
        val db = model.ipod.editableDatabase()
        // One album, three different artists, and the album artist left as set up: this is not
        // reported as split.
        for ((i, artist) in listOf("Miles Davis", "Chet Baker", "Nina Simone").withIndex()) db.tracks[i] = db.tracks[i].copy(artist = artist, album = "Jazz Hits")
        model.ipod.writeDatabase(db)
        sheetHost.toolAsked.getValue("split").value = true
        until { sheetHost.splitAsk.value }
        assertTrue(splitAlbumsOf(model.ipod).isEmpty())
    }

    @Test fun twoSongsGoToRockboxFilesAndBack() {
        // A .rockbox folder at the root is created, and the connection is reopened to pick it up.
        files.makeDirs(".rockbox")
        files.openOn(model.ipod)
        val apple = model.ipod.tracks.take(2)

        val out = IpodTools.copyToOtherLibrary(model, apple.map { it.path })
        until { out.isCompleted }
        val rockbox = model.ipod.tracks.filter { it.isRockbox }
        // The Rockbox copies go under Music/artist/album/title.mp3 and are byte-identical to the
        // originals.
        assertEquals(listOf("Music/The Beatles/Help!/Help.mp3", "Music/The Beatles/Help!/Yesterday.mp3"), rockbox.map { it.path }.sorted())
        assertTrue(files.read("Music/The Beatles/Help!/Yesterday.mp3")!!.contentEquals(files.read(apple[0].path)!!))

        // Copying the Rockbox files back adds two tracks after the original three, gathered in a
        // playlist named rockbox.
        val back = IpodTools.copyToOtherLibrary(model, rockbox.map { it.path })
        until { back.isCompleted }
        val db = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!)
        assertEquals(listOf("Help", "Yesterday"), db.tracks.drop(3).map { it.title }.sorted())
        assertEquals(db.tracks.drop(3).map { it.id }, db.playlists.single { it.first == "rockbox" }.second)
    }

    @Test fun exportCopiesTwoSongsIntoAFolder() {
        val songs = model.ipod.tracks.take(2)
        // Export works on the ticked paths.
        sheetHost.ticked.addAll(songs.map { it.path })
        sheetHost.export()
        answer(folder("Exports"))
        until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Exported 2 items." }
        val out = File(FolderDocuments.dir, "Exports")
        // Files are named "artist - title" and keep the original extension.
        assertEquals(listOf("The Beatles - Help.mp3", "The Beatles - Yesterday.mp3"), out.list()!!.sorted())
        assertTrue(File(out, "The Beatles - Yesterday.mp3").readBytes().contentEquals(files.read(songs[0].path)!!))
    }

    @Test fun anExportShowsItsProgressAndIsCancelled() {
        sheetHost.screen.value = "remove"
        sheetHost.ticked.addAll(model.ipod.tracks.take(2).map { it.path })
        // While the first song is copied the list shows "Exporting 0 of 2…", and its Cancel is pressed.
        var shown: Pair<Int, Int>? = null
        // The hook runs once, on the first file the provider opens. It clears itself, records the
        // progress shown, then cancels the running export job.
        FolderDocuments.onOpen = {
            FolderDocuments.onOpen = null
            shown = StatusMessages.exportingNow.value
            (StatusMessages.activeExport.value as kotlinx.coroutines.Job).cancel()
        }
        sheetHost.export()
        answer(folder("Exports"))
        until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Export cancelled: 0 items saved." }
        // Progress read 0 of 2 when the first copy began, and no file is left in the folder.
        assertEquals(0 to 2, shown)
        assertEquals(emptyList<String>(), File(FolderDocuments.dir, "Exports").list()!!.toList())
        assertDrawn()
    }

    @Test fun theCheckReportsACutShortFileAsDamaged() {
        // Cuts Help's file to 1000 zero bytes, short of the 4096 recorded; reopening reads the new
        // state.
        files.write(model.ipod.tracks[1].path, ByteArray(1000))
        files.openOn(model.ipod)
        val check = sheetHost.check()
        until { check.isCompleted }
        val issues = IpodTools.checkResult.value!!.issues!!
        assertEquals(listOf("Help"), issues.damaged.map { (it as Track2).title })
        assertEquals(0, issues.missing.size)
        // The damaged song's path is pre-selected for the next step.
        assertEquals(setOf(model.ipod.tracks[1].path), IpodTools.checkSelection.value)
    }

    @Test fun theCheckFindsNoRockboxSongMissing() {
        files.makeDirs(".rockbox")
        files.makeDirs("Music/Ann/Live")
        // A song present only under the Music folder, with no entry in the iTunesDB.
        files.write("Music/Ann/Live/Song.mp3", ByteArray(4096) { 1 })
        files.openOn(model.ipod)
        val check = sheetHost.check()
        until { check.isCompleted }
        IpodTools.checkResult.value!!.issues!!.let { assertEquals(0, it.missing.size + it.damaged.size) }
    }

    @Test fun aBackupThenARestoreAfterADeletionBringsTheSongBack() {
        // onRestore opens the backup screen.
        sheet().onRestore!!()
        assertEquals("backup", sheetHost.screen.value)
        IpodTools.startBackup(model)
        // startBackup collects what to copy, and backupItems is set once the list is ready.
        until { IpodTools.backupItems.value != null }
        sheetHost.saveBackup()
        answer(folder("Backups"))
        until { IpodTools.backupDone.value != null || IpodTools.backupError.value != null }
        val done = "${IpodTools.backupDone.value} ${IpodTools.backupError.value}"
        // done joins both messages, so an error shows up in the assertion text.
        assertTrue(done, done.startsWith("Backup complete and verified"))

        val gone = model.ipod.tracks[2]
        // Deletes the third song, Michelle, through a normal sync.
        val removing = model.scope.launch { IPodSync.syncToDevice(model.context, model.ipod, removedIds = listOf(gone.id)) }
        until { removing.isCompleted }
        assertEquals(2, model.ipod.tracks.size)

        val backup = File(FolderDocuments.dir, "Backups").list()!!.single()
        sheetHost.openBackup()
        answer(DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, "Backups/$backup"))
        // Reading the backup pre-selects both the music and the system parts.
        until { IpodTools.restoreSelection.value == setOf(BackupSource.MUSIC, BackupSource.SYSTEM) }
        // "Restore on this iPod →" asks first; its Restore (ContentLambda5) runs this.
        IpodTools.restoreOnThisIpod(model)
        until { IpodTools.restoreSummary.value != null }
        assertEquals("Library as before: 3 songs. Eject the iPod before unplugging it.", IpodTools.restoreSummary.value)
        assertEquals(gone.title, model.ipod.tracks[2].title)
        // The restored file has the third song's original pattern: the byte index times 5.
        assertTrue(files.read(gone.path)!!.contentEquals(ByteArray(4096) { (it * 5).toByte() }))
    }

    @Test fun aStoppedBackupLeavesNoPartialCopy() {
        sheet().onRestore!!()
        IpodTools.startBackup(model)
        until { IpodTools.backupItems.value != null }
        // A complete backup of the same minute is there already.
        IpodTools.backupDone.value = null
        // backupDone was cleared just before, so the wait below sees this backup finish.
        sheetHost.saveBackup()
        answer(folder("Backups"))
        until { IpodTools.backupDone.value != null }
        val backups = File(FolderDocuments.dir, "Backups")
        // Names and sizes of everything in the folder after the complete backup.
        val complete = backups.walk().map { it.toRelativeString(backups) to it.length() }.toList()
        // Stop is pressed while the first file is copied, and "Stop the backup?" is answered Stop.
        FolderDocuments.onOpen = {
            FolderDocuments.onOpen = null
            sheetHost.backupStopAsk.value = true
            sheetHost.stopBackup()
        }
        // While this second backup copies its first file, the hook asks to stop and confirms it.
        sheetHost.saveBackup()
        answer(folder("Backups"))
        until { IpodTools.backupMessage.value == "Backup stopped: the partial copy has been deleted." }
        // The folder lists exactly what it held before: the partial copy is gone and the earlier
        // backup is untouched.
        assertEquals(complete, backups.walk().map { it.toRelativeString(backups) to it.length() }.toList())
        assertDrawn()
    }

    @Test fun theSmartCheckRatesTheTypedValues() {
        sheet().onReplace!!()
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("replace", sheetHost.screen.value)
        // With one value only, the check asks for Reallocs and Pending Sectors.
        IpodTools.typeSmartValue(0, "0")
        IpodTools.startSmartCheck()
        assertEquals("Not enough values: Reallocs and Pending Sectors are needed", IpodTools.smartMessage.value)
        // The second field accepts text with a unit, and its pending sectors make the status
        // urgent.
        IpodTools.typeSmartValue(1, "3 sectors")
        IpodTools.startSmartCheck()
        assertEquals(SmartStatus.URGENT, IpodTools.smartStatus.value)
        assertEquals("Back up now: pending sectors are present", IpodTools.smartMessage.value)
    }

    @Test fun theTechnicalDetailsNameTheVolumeAndTheSongCount() {
        val details = sheetHost.details()
        until { details.isCompleted }
        val report = IpodTools.technicalDetails.value!!.lines()
        assertEquals("Volume: IPOD", report.first())
        // Among the report's lines is the count of the three songs.
        assertTrue(report.toString(), "Brani trovati: 3" in report)
    }

    @Test fun syncCopiesThePhoneSongsTheIpodLacks() {
        // FakeMediaStore is registered under the media authority and stands for the phone's song
        // list.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        FakeMediaStore.rows.clear()
        // Help matches a song already on the iPod, while Taxman does not.
        FakeMediaStore.rows += FakeMediaStore.song(7, "Help", "The Beatles", "Help!", 120_000)
        FakeMediaStore.rows += FakeMediaStore.song(8, "Taxman", "The Beatles", "Revolver", 150_000)
        sheet().onSync!!()
        // "Help" is on the iPod already: only Taxman's file goes.
        until { model.ipod.tracks.size == 4 }
        // The copied song's file must be 8000 bytes.
        assertEquals(8000L, files.size(model.ipod.tracks.last().path))
    }

    @Test fun theStartInstallsTheCrashLogger() {
        // The handler is the process's: the one an earlier start installed goes first.
        (Thread.getDefaultUncaughtExceptionHandler() as? CrashLogger)?.let { Thread.setDefaultUncaughtExceptionHandler(it.defaultHandler) }
        val started = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The newly installed handler must be a CrashLogger writing to last-crash.txt in filesDir.
        val logger = Thread.getDefaultUncaughtExceptionHandler() as CrashLogger
        try {
            assertEquals(File(started.filesDir, "last-crash.txt"), logger.logFile)
        } finally {
            // Restores the handler it wraps, so later tests run without it.
            Thread.setDefaultUncaughtExceptionHandler(logger.defaultHandler)
        }
    }
}
