/*
 * Checks how AssetWebViewClient answers requests under the studio path of the app-assets host. An
 * HTML page comes back as text/html with the native script inserted right after its head tag, and
 * an asset that is not there yields null. Files under the saves folder are served from the app's
 * filesDir, but a path that climbs out of that folder with .. is refused.
 */
package app.media

import android.content.Context
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.zalvimex.studio.webRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AssetWebViewClientTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val client = AssetWebViewClient(0, context)

    /**
     * Every request goes to the same host and studio prefix, so only the part after it varies
     * between calls; the first argument (the WebView) is passed as null.
     */
    private fun get(path: String) = client.shouldInterceptRequest(null, webRequest("https://appassets.androidplatform.net/studio/$path"))

    @Test fun pagesGetTheNativeScriptAndSavesAreServedInsideTheirFolder() {
        // The query string does not stop the page being found, since index.html?v=2 is still
        // served as the page.
        val page = get("index.html?v=2")!!
        assertEquals("text/html", page.mimeType)
        // The script must sit directly between the head tag and the charset meta, with only a
        // newline after it.
        assertTrue(String(page.data.readBytes()).contains("<head>" + buildNativeScript() + "\n<meta charset"))
        assertNull(get("missing.js"))

        // A save written straight into filesDir/saves becomes reachable at the matching saves/
        // path.
        File(context.filesDir, "saves/tetris.sav").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        assertArrayEquals(byteArrayOf(1, 2, 3), get("saves/tetris.sav")!!.data.readBytes())
        File(context.filesDir, "secret.txt").writeText("x")
        // secret.txt exists in filesDir, so a null here shows that the .. path was rejected, not
        // merely that the file was missing.
        assertNull(get("saves/../secret.txt"))
    }
}
