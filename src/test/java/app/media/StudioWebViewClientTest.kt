/*
 * Tests StudioWebViewClient's handling of the studio asset host. index.html comes back as HTML
 * with a native script and the window chrome sizes injected right after <head>. A path climbing
 * out with ".." gets no response, and files under filesDir/saves are served as they are stored.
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
class StudioWebViewClientTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val client = StudioWebViewClient(EmbeddedWebView(context), context)

    /**
     * The view argument is null here, so these requests are answered from the path alone.
     */
    private fun get(path: String) = client.shouldInterceptRequest(null, webRequest("https://appassets.androidplatform.net/studio/$path"))

    @Test fun pageFilesSavesAndTraversal() {
        val index = get("index.html")!!
        assertEquals("text/html", index.mimeType)
        // Without window insets the bars count 24 dp each, and the footer 24 + 104.
        val chrome = "<script>window.NATIVE_CHROME={chrome:96,footer:128,top:24,bottom:24};</script>"
        // buildNativeScript() comes first and the chrome script second, both directly after
        // <head>.
        assertTrue(String(index.data.readBytes()).contains("<head>" + buildNativeScript() + chrome))

        // Null means the client serves nothing for this path.
        assertNull(get("../shared_prefs/page_health.xml"))

        File(context.filesDir, "saves/tetris.sav").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // The save is written to filesDir and fetched under the saves/ URL path.
        assertArrayEquals(byteArrayOf(1, 2, 3), get("saves/tetris.sav")!!.data.readBytes())
    }
}
