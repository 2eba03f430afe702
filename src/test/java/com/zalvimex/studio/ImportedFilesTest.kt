/*
 * Covers the "files" source of the page bridge: songs copied into filesDir/imported and listed in
 * imported-index.json. The tests cover listing, removing, import of shared streams at launch,
 * import from a picked document folder, playback, and a name clash in UriImporter. Requests go as
 * "request" messages with a ticket, and each answer is the last page script that holds deliver(
 * with that ticket. Expected texts go through localized, so the checks hold in each of the app's
 * three languages.
 */
package com.zalvimex.studio

import app.media.Localizer.localized
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The Files source: the page lists the songs imported into the app, and removing one deletes only the app's copy and its index entry. */
@RunWith(RobolectricTestRunner::class)
class ImportedFilesTest {
    @Test
    fun importedSongsAreListedAndRemovingOneDeletesTheAppsCopy() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two songs as an earlier import left them: copies in files/imported and their index.
        val dir = File(activity.filesDir, "imported").apply { mkdirs() }
        File(dir, "a.mp3").writeBytes(ByteArray(10)); File(dir, "b.mp3").writeBytes(ByteArray(10))
        // Each index entry ties an id to a file name inside imported, with title, artist and
        // seconds; removal by id deletes the named file.
        File(activity.filesDir, "imported-index.json").writeText(
            """[{"id":"a","file":"a.mp3","title":"Alpha","artist":"Ann","seconds":61},{"id":"b","file":"b.mp3","title":"Beta","artist":"Bob","seconds":62}]""")
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // Tickets differ from call to call, so an answer to an earlier request cannot match a
        // later one.
        fun request(ticket: Int, body: String): String {
            bridge.postMessage("{\"type\":\"request\",\"source\":\"files\",\"ticket\":$ticket,$body}")
            val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":$ticket") }
            return pageScripts(activity) { it.any(answer) }.last(answer)
        }
        val songs = request(1, "\"kind\":\"songs\"")
        assertTrue(songs, songs.contains("\"title\":\"Alpha\"") && songs.contains("\"title\":\"Beta\""))

        // removeDo removes without asking; the answer carries the "Removed" label in the current
        // language.
        val removed = request(2, "\"kind\":\"removeDo\",\"id\":\"a\"")
        assertTrue(removed, removed.contains("\"label\":\"${localized("Rimosso", "Removed", "Verwijderd")}\""))
        assertFalse(File(dir, "a.mp3").exists())
        // b.mp3 remains, so only the file of the named entry goes.
        assertTrue(File(dir, "b.mp3").exists())
        val left = request(3, "\"kind\":\"songs\"")
        assertTrue(left, !left.contains("Alpha") && left.contains("\"title\":\"Beta\""))
        // Asking to remove the same id again answers with "Already removed"; the regex takes the
        // first error value, and a missing error gives null and fails.
        assertEquals(localized("Già rimosso", "Already removed", "Al verwijderd"), Regex("\"error\":\"([^\"]*)\"").find(request(4, "\"kind\":\"removeAsk\",\"id\":\"a\""))?.groupValues?.get(1))
    }

    /** Two songs shared into the app are copied into its "Files" and listed there; the originals stay. */
    @Test
    fun sharedSongsAreCopiedInAndListed() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // Each shared file holds the 64 bytes 0..63, compared after the copy.
        val shared = listOf("Alpha.mp3", "Beta.mp3").map { name -> File(context.cacheDir, name).apply { writeBytes(ByteArray(64) { it.toByte() }) } }
        // A SEND_MULTIPLE intent with file URIs in EXTRA_STREAM is handed to the activity at
        // launch.
        val intent = android.content.Intent(android.content.Intent.ACTION_SEND_MULTIPLE).setType("audio/mpeg")
            .putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, ArrayList(shared.map { android.net.Uri.fromFile(it) }))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val added = { s: String -> s.contains(localized("Aggiunto: Beta", "Added: Beta", "Toegevoegd: Beta")) }
        // The condition is met once a page script announces the second song as added.
        pageScripts(activity) { it.any(added) }
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"request\",\"source\":\"files\",\"ticket\":9,\"kind\":\"songs\"}")
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":9") }
        val songs = pageScripts(activity) { it.any(answer) }.last(answer)
        assertTrue(songs, songs.contains("\"title\":\"Alpha\"") && songs.contains("\"title\":\"Beta\""))
        // The copy keeps the shared file's name and its bytes.
        assertTrue(File(activity.filesDir, "imported/Beta.mp3").readBytes().contentEquals(shared[1].readBytes()))
        // The originals in the cache still exist after the import.
        assertTrue(shared.all { it.exists() })
    }

    /** The page's import from a picked folder copies the folder's MP3s into "Files" and says how many. */
    @Test
    fun aPickedFolderIsImported() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // FolderDocuments serves documents from this directory; it is emptied and given a Music
        // folder before the provider is set up.
        app.media.FolderDocuments.dir = File(context.cacheDir, "docs").apply { deleteRecursively(); File(this, "Music").mkdirs() }
        Robolectric.setupContentProvider(app.media.FolderDocuments::class.java, app.media.FolderDocuments.AUTHORITY)
        // Two MP3s and a text file; only the MP3s are expected to be imported, so the count is 2.
        for (name in listOf("a.mp3", "b.mp3", "c.txt")) File(app.media.FolderDocuments.dir, "Music/$name").writeBytes(ByteArray(32))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // The import request goes out first; its answer comes later under ticket 4.
        bridge.postMessage("{\"type\":\"request\",\"source\":\"local\",\"ticket\":4,\"kind\":\"import\"}")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The folder picker answers with the folder.
        app.media.MainActivityListener(activity, 5).onActivityResult(android.provider.DocumentsContract.buildTreeDocumentUri(app.media.FolderDocuments.AUTHORITY, "Music"))
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":4") }
        val report = pageScripts(activity) { it.any(answer) }.last(answer)
        assertTrue(report, report.contains(localized("Importati 2 brani MP3", "Imported 2 MP3 songs", "2 MP3-nummers geïmporteerd")))
        // c.txt is left out, so imported holds only the two MP3s.
        assertEquals(listOf("a.mp3", "b.mp3"), File(activity.filesDir, "imported").list()!!.sorted())
    }

    /** An imported song starts playing on `player:play` from the Files source, without a resume. */
    @Test
    fun anImportedSongPlaysOnPlay() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The song is placed in imported before the play message names it by file URL.
        val song = File(activity.filesDir, "imported/a.mp3").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(10)) }
        (shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge).postMessage(
            "{\"type\":\"player\",\"command\":\"play\",\"source\":\"files\",\"url\":\"${android.net.Uri.fromFile(song)}\",\"title\":\"Alpha\"}")
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        // The files player is playing right after the looper runs, with no resume step.
        assertTrue(activity.studioModel.files.player!!.isPlaying)
    }

    /** A song without an extension whose name a stray file already holds is copied in as "Song (1)". */
    @Test
    fun aNameWithoutExtensionIsNumbered() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // A stray file already takes imported/Song, so the import must choose another name.
        File(context.filesDir, "imported/Song").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4)) }
        val source = File(context.cacheDir, "Song").apply { writeBytes(ByteArray(8)) }
        // The import record has no extension in its name and an empty fileExtension; the final
        // false is passed as given.
        app.media.UriImporter.process(context, app.media.IPodImport(uri = android.net.Uri.fromFile(source), name = "Song", title = "", artist = "", album = "",
            genre = "", year = 0, trackNumber = 0, durationMs = 0, size = 8, kind = "audio", encoding = "", fileExtension = ""), false)
        // With no extension to keep at the end, the number follows the full name: "Song (1)".
        assertEquals(listOf("Song", "Song (1)"), File(context.filesDir, "imported").list()!!.sorted())
    }
}
