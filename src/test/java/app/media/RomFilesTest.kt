/*
 * Tests RomFiles import and lookup, and the console pages served to a WebView. A picked file
 * without an extension gets its extension from its header bytes. Lookups stay inside the import
 * folder, and a plain text file is refused. The console test posts consoleFlat commands for each
 * page, waits for a new consoleView, and asks that view's WebViewClient for the page, the ROM and
 * the saves that gbSave messages write, including names the page's URL encodes.
 */
package app.media

import android.net.Uri
import com.zalvimex.studio.Bridge
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.webRequest
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import android.content.Context
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RomFilesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test fun romWithoutExtensionIsNamedFromItsHeaderAndFound() {
        // A 0x150-byte image with four marker bytes at offset 0x104 is enough for importRom to
        // name the file ".gb".
        val header = ByteArray(0x150).also { rom ->
            byteArrayOf(0xCE.toByte(), 0xED.toByte(), 0x66, 0x66).copyInto(rom, 0x104)
        }
        val picked = File(context.cacheDir, "Tetris").apply { writeBytes(header) }
        val imported = RomFiles.importRom(context, Uri.fromFile(picked))!!
        assertEquals("Tetris.gb", imported.name)
        // Lookup takes a path relative to the app's files, and the "roms-imported" folder is where
        // importRom put the file.
        assertEquals(imported, RomFiles.findImportedRom(context, "roms-imported/Tetris.gb"))
        assertEquals("gb", RomSystems.byExtension["gb"])
        // A path that climbs out with ".." is refused, not resolved.
        assertNull(RomFiles.findImportedRom(context, "../Tetris.gb"))
    }

    @Test fun unknownFileIsRefused() {
        val picked = File(context.cacheDir, "notes.txt").apply { writeText("hello") }
        assertNull(RomFiles.importRom(context, Uri.fromFile(picked)))
    }

    /** The Game Boy and NES pages load from the page's messages, with the ROM they are handed; a save comes back through saves/, its name as the page's URL encodes it. */
    @Test fun consolePagesLoadWithTheirRomAndKeepTheSave() {
        // The ROM bytes run 0 to 0x14F, each wrapped to a byte, so the bytes served back can be
        // compared exactly.
        val rom = File(context.filesDir, "roms-imported/Tetris.gb").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(0x150) { it.toByte() }) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        val studio = "https://appassets.androidplatform.net/studio/"
        for (page in listOf("gameboy.html", "nes.html")) {
            bridge.postMessage("{\"type\":\"command\",\"kind\":\"consoleFlat\",\"page\":\"$page\",\"rom\":{\"url\":\"${studio}roms-imported/Tetris.gb\",\"name\":\"Tetris\"}}")
            val before = activity.consoleView
            // The console view is replaced asynchronously. This waits up to 100 rounds, each
            // running the looper for 50 ms and then sleeping 10 ms, until the view differs from
            // the one before the message.
            repeat(100) { if (activity.consoleView === before) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } }
            // The view is laid out to a size before its loaded URL and client are inspected.
            val view = activity.consoleView!!.apply { layout(0, 0, 320, 480) }
            val url = android.net.Uri.parse(shadowOf(view).lastLoadedUrl)
            // The page loads from the studio asset root. Its query carries the ROM's display name
            // and its rom URL.
            assertEquals("$studio$page", url.toString().substringBefore('?'))
            assertEquals("Tetris", url.getQueryParameter("name"))
            val client = shadowOf(view).webViewClient
            assertEquals("text/html", client.shouldInterceptRequest(view, webRequest(url.toString(), true))!!.mimeType)
            // The rom URL from the page's query is served with the same bytes as the file in
            // roms-imported.
            assertArrayEquals(rom.readBytes(), client.shouldInterceptRequest(view, webRequest(url.getQueryParameter("rom")!!))!!.data.readBytes())
        }
        // "Mw==" is base64 for the text "3", which is read back below.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"gbSave\",\"file\":\"saves/Tetris.sav\",\"data\":\"Mw==\"}")
        ShadowLooper.idleMainLooper()
        val view = activity.consoleView!!
        val saved = shadowOf(view).webViewClient.shouldInterceptRequest(view, webRequest("${studio}saves/Tetris.sav"))
        assertEquals("3", String(saved!!.data.readBytes()))
        // A name the page's URL encodes is read back too.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"gbSave\",\"file\":\"saves/Tetris DX.sav\",\"data\":\"NA==\"}")
        ShadowLooper.idleMainLooper()
        // The space in "Tetris DX" arrives as %20 and must be decoded to find the saved file.
        val encoded = shadowOf(view).webViewClient.shouldInterceptRequest(view, webRequest("${studio}saves/Tetris%20DX.sav"))
        assertEquals("4", String(encoded!!.data.readBytes()))
        // A "%" in the name: the page escapes the whole name, "%" as %25.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"gbSave\",\"file\":\"saves/100% Pinball.sav\",\"data\":\"NQ==\"}")
        ShadowLooper.idleMainLooper()
        // The % in the name was escaped to %25 and the space to %20, and both are decoded back to
        // the saved name.
        val percent = shadowOf(view).webViewClient.shouldInterceptRequest(view, webRequest("${studio}saves/100%25%20Pinball.sav"))
        assertEquals("5", String(percent!!.data.readBytes()))
    }
}
