/*
 * Drives the "Your iPod" sheet of a started MainActivity end to end. Most tests open a FAT32 disk
 * image through the USB session path with start(), reach the sheet by posting the page's
 * `connection` command through the JavaScript bridge, then act through the sheet host's callbacks
 * and jobs. Results are judged on the disk image, via titles() and ImageFiles, and on the
 * activity's observable states. Background work is waited for by advancing the main looper's clock
 * and sleeping real time in turns. chooseFolder opens an iPod from a phone folder served by a test
 * document provider instead.
 */
package app.media

import android.content.Intent
import android.hardware.usb.UsbManager
import com.zalvimex.studio.Bridge
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.pageScripts
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The "Your iPod" sheet from the start, on a disk-image video iPod. */
@RunWith(RobolectricTestRunner::class)
class IpodSheetTest {
    private lateinit var activity: MainActivity
    private lateinit var files: ImageFiles
    /**
     * These getters read from the current activity each time, because each test builds its own
     * activity.
     */
    private val ipod get() = activity.studioModel.ipod
    private val host get() = activity.ipodSheet
    private val bridge get() = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge

    /**
     * A 900-byte, 128 kbit/s song by one artist. With the default album, the two "River" songs
     * match in title, artist and album.
     */
    private fun song(id: Long, title: String, album: String = "Blue") =
        Track2("iPod_Control/Music/F00/S$id.mp3", id, id, title, "Joni", album, "Pop", 200.0, 1, false, TrackStats(size = 900, bitrate = 128))

    /** The activity as started, with Marco's iPod (three songs, one of them twice) opened from its disk as a USB attach opens it. */
    private fun start(before: () -> Unit = {}) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Runs after the activity starts but before the iPod is opened, so any files it writes
        // exist at connect time.
        before()
        val songs = listOf(song(1, "River"), song(2, "River"), song(3, "Carey"))
        files = ImageFiles.ipod("ModelNumStr: xA002\npszSerialNumber: 8K6011ABC\n", ITunesDB.empty("Marco's iPod").also { it.tracks += songs })
        files.makeDirs("iPod_Control/Music/F00")
        // Each file is 900 bytes, matching its recorded size, and is filled with its song's id.
        for (s in songs) files.write(s.path, ByteArray(900) { s.id.toByte() })
        val image = files.image
        val blocks = blocks.BlockDevice(image)
        // The FAT partition is found in the raw image, mounted as a Fat32Volume and handed to
        // open(), as a USB attach does.
        ipod.open(UsbSessionHandler(Fat32Volume(blocks, Localizer.findFatPartition(blocks, image.length)), null, null, image))
    }

    /**
     * Re-parses the iTunesDB from the image, so the titles reflect what was written rather than
     * the connection's memory.
     */
    private fun titles() = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!).tracks.map { it.title }

    /** The sheet as the page's `connection` shows it. */
    private fun sheet(): IpodSheetContent {
        // 100 ms of looper time is advanced so the command's effect is in place before host.sheet
        // is read.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"connection\"}")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(activity.sheetVisible.value)
        return host.sheet!!
    }

    /**
     * With no iPod open, the banner "Connect your iPod to unlock new features" comes up 2.5 s after the start, counted once;
     * the iPod button's sheet takes it down. (The welcome is done: while it is up, the iPod button's own hint counts too.)
     */
    @Test fun theConnectBannerShowsUntilTheSheetOpens() {
        // The welcome is marked done before the activity starts, so the banner's own show is the
        // one counted.
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("welcome_prefs", 0).edit().putBoolean("completed_0", true).commit()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Three seconds of looper time passes the 2.5 s delay.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertTrue(activity.ipodHint.value)
        // The show is counted exactly once in hintPrefs.
        assertEquals(1, activity.hintPrefs.getInt("shows", 0))
        activity.onIpodClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertTrue(!activity.ipodHint.value)
    }

    @Test fun theSheetShowsTheConnectedIpodAndThePageHearsIt() {
        start()
        // The page must have received window.ipodAbout with the iPod's name and a song count of 3,
        // with the repeated River included.
        val about = { s: String -> s.contains("window.ipodAbout=") && s.contains("\"name\":\"Marco's iPod\"") && s.contains("\"songs\":3") }
        assertTrue(pageScripts(activity) { it.any(about) }.any(about))
        val sheet = sheet()
        assertTrue(sheet.isConnected)
        // The ModelNumStr in the SysInfo leads to the model name video5.
        assertEquals("video5", sheet.modelName)
        assertEquals("Marco's iPod connected · 3 songs", activity.statusMessage.value)
    }

    @Test fun anAttachWithNoIpodOnTheCableEndsTheOpeningStatus() {
        // An attach intent with no device behind it: the sheet comes up and starts opening.
        activity = Robolectric.buildActivity(MainActivity::class.java, Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)).setup().get()
        assertTrue(activity.sheetVisible.value)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals(SheetState.OPENING, host.sheet!!.phase)
        // Up to 100 rounds, each idling one looper second plus 20 ms of real time, but only while
        // the state is not yet NONE.
        repeat(100) { if (ipod.state != ConnectionState.NONE) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(20) } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Once the connection is back at NONE, the sheet clears its phase, its status text and its
        // progress.
        assertEquals(SheetState.NONE, host.sheet!!.phase)
        assertEquals("", host.sheet!!.statusText)
        assertTrue(!host.sheet!!.showProgress)
    }

    @Test fun theIpodWearsItsSavedDesignOnConnectAndKeepsTheFinishChosen() {
        // The design file is named after the serial in the SysInfo, and it is written before the
        // iPod opens.
        start { java.io.File(activity.filesDir, "designs/8K6011ABC.json").apply { parentFile!!.mkdirs(); writeText("{\"model\":\"video5\",\"design\":{\"wheel\":\"black\"}}") } }
        val web = shadowOf(activity.webView)
        val scripts = HashSet<String>()
        // Only the last evaluated script is exposed, so it is sampled after each 50 ms of looper
        // time: 80 rounds, 4 s in all.
        repeat(80) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); web.lastEvaluatedJavascript?.let { scripts += it } }
        // If the saved design was never applied, the failure message lists every script seen.
        assertTrue(scripts.toString(), scripts.any { it.contains("c.wearDesign('video5',{\"wheel\":\"black\"})") })

        // Choosing a finish on the sheet updates its colorKey.
        sheet().onSelect("black")
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals("black", host.sheet!!.colorKey)
    }

    @Test fun removedSongsWaitInTheBinAndComeBack() = runBlocking {
        start()
        // onRemove switches the host to the remove screen and its tick list.
        sheet().onRemove!!()
        assertEquals("remove", host.screen.value)
        val carey = ipod.tracks.first { it.title == "Carey" }
        // This call ticks Carey: its path lands in host.ticked, which the next line turns into
        // ids.
        ToggleAction(false, host.ticked, carey, 0)()
        // remove returns a job; joining it waits for the database write.
        host.remove(ipod.tracks.filter { it.path in host.ticked }.map { it.id }).join()
        assertEquals(listOf("River", "River"), titles())
        // The removed song waits in the bin and its file stays on the disk, so it can come back.
        assertEquals(listOf(carey.path), ipod.bin().map { it.path })
        assertTrue(files.exists(carey.path))
        // Manage library draws its "Bin (1)" again, without a crash stopping the screens.
        val crash = java.io.File(activity.filesDir, "last-crash.txt")
        // Up to 200 rounds wait for a crash log. If one appears, the assertion message shows its
        // text.
        repeat(200) { if (!crash.exists()) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
        assertTrue(if (crash.exists()) crash.readText() else "", !crash.exists())

        // Putting the bin back appends Carey after the remaining songs and empties the bin.
        host.putBack(ipod.bin()).join()
        assertEquals(listOf("River", "River", "Carey"), titles())
        assertEquals(emptyList<TrackEntry>(), ipod.bin())
    }

    @Test fun clearEmptiesTheLibraryOnlyOnceConfirmed() = runBlocking {
        start()
        val sheet = sheet()
        // The first onClear only asks: wipeStep goes to 1 and nothing is deleted.
        sheet.onClear!!()
        assertEquals(1, host.wipeStep.value)
        // This action puts wipeStep back to 0, and the library keeps its 3 songs.
        @Suppress("UNCHECKED_CAST") ResetStateAction(24, host.wipeStep as androidx.compose.runtime.MutableState<Any?>)()
        assertEquals(0, host.wipeStep.value)
        assertEquals(3, titles().size)

        // The database as it stood before the wipe, to compare with the kept copy.
        val before = files.read(IPodConnection.ITUNES_DB)!!
        sheet.onClear!!()
        // wipe runs the confirmed clear: the iTunesDB is emptied and the song files are deleted.
        host.wipe().join()
        assertEquals(emptyList<String>(), titles())
        assertTrue(!files.exists("iPod_Control/Music/F00/S1.mp3"))
        // The old database is kept as a dated copy.
        val copy = files.list("iPod_Control/iTunes/Save Your iPod Backups").single { it.endsWith("-before-clear.bak") }
        assertTrue(files.read("iPod_Control/iTunes/Save Your iPod Backups/$copy")!!.contentEquals(before))
    }

    @Test fun theDuplicateFinderRemovesAllButOneCopy() = runBlocking {
        start()
        sheet().onRemove!!()
        // Each duplicate group lists the copies to drop, with one song of the group kept. With
        // River twice, one River id is removed.
        val copies = HealthCheck.duplicates(ipod.tracks).flatMap { group -> group.copies.map { it.id } }
        host.remove(copies).join()
        assertEquals(listOf("River", "Carey"), titles())
    }

    /** The activity as started; "Choose iPod" is answered in the system picker with a phone folder that [fill] makes. */
    private fun chooseFolder(fill: (java.io.File) -> Unit) {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The provider's folder is recreated empty each time, so files from an earlier test do not
        // show up.
        FolderDocuments.dir = java.io.File(activity.cacheDir, "docs").apply { deleteRecursively(); mkdirs() }
        Robolectric.setupContentProvider(FolderDocuments::class.java, FolderDocuments.AUTHORITY)
        fill(java.io.File(FolderDocuments.dir, "IPOD").apply { mkdirs() })
        // onChooseIpod starts the system picker for a result, and the shadow answers it with the
        // tree Uri of the IPOD folder.
        sheet().onChooseIpod()
        val picker = shadowOf(activity)
        picker.receiveResult(picker.nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK,
            Intent().setData(android.provider.DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, "IPOD")))
    }

    @Test fun aFolderIpodChosenSaysWhatItHolds() {
        chooseFolder {
            it.resolve("iPod_Control/iTunes").apply { mkdirs() }.resolve("iTunesDB")
                .writeBytes(ITunesDB.empty("Marco's iPod").also { it.tracks += song(1, "River") }.toBytes())
        }
        // Up to 100 rounds of 50 ms looper time and 20 ms real time wait for the status that
        // counts one track.
        repeat(100) { if (ipod.status != "iPod connected: 1 tracks, 0 photos.") { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertEquals("iPod connected: 1 tracks, 0 photos.", host.sheet!!.statusText)
        // A change goes back into the folder's iTunesDB.
        ipod.writeDatabase(ipod.editableDatabase().also { it.tracks += song(2, "Carey") })
        assertEquals(2, ITunesDB.parse(java.io.File(FolderDocuments.dir, "IPOD/iPod_Control/iTunes/iTunesDB").readBytes()).tracks.size)
    }

    @Test fun aFolderWithNoIpodChosenSaysSoAndOpensNothing() {
        chooseFolder { it.resolve("Music").mkdirs() }
        repeat(100) { if (ipod.state == ConnectionState.NONE) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) } }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // A folder without iPod files leaves the connection closed, and the sheet says so.
        assertEquals("No iPod connected.", host.sheet!!.statusText)
        assertTrue(!ipod.isConnected())
    }

    @Test fun anIpodSongFromThePagePlays() {
        start()
        // Its Sound Check (2000: -3 dB) levels it.
        ipod.writeDatabase(ipod.editableDatabase().also { it.tracks[0] = it.tracks[0].copy(stats = it.tracks[0].stats.copy(soundCheck = 2000)) })
        activity.studioModel.local.setLevelling(true)
        // The page's request for the iPod's songs is answered with them.
        bridge.postMessage("{\"type\":\"request\",\"source\":\"device\",\"kind\":\"songs\",\"ticket\":7}")
        val answer = { s: String -> s.contains("deliver(") && s.contains("\"ticket\":7") }
        assertTrue(pageScripts(activity) { it.any(answer) }.last(answer).contains("\"title\":\"Carey\""))
        // The same songs list, asked for directly, supplies the track JSON that the play command
        // sends.
        val track = ipod.request(mapOf("kind" to "songs")) as Songs
        val json = org.json.JSONObject(track.tracks.first().toJson())
        bridge.postMessage("{\"type\":\"player\",\"command\":\"play\",\"source\":\"ipod\",\"tracks\":[$json],\"index\":0}")
        ShadowLooper.idleMainLooper()
        val player = activity.studioModel.local.player!!
        assertEquals("content://${activity.packageName}.ipodfiles/iPod_Control/Music/F00/S1.mp3", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // 0.7071 within 0.001 is the -3 dB level from the Sound Check, applied as the player's
        // volume.
        assertEquals(0.7071f, player.volume, 0.001f)
    }
}
