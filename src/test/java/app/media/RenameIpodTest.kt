/*
 * Checks the page's renameIPod command end to end. A fake iPod with an empty iTunesDB is attached
 * to the activity's model. A rename command is posted through the bridge, and the test polls the
 * stored iTunesDB until its name changes. The result must be the trimmed name cut to 63
 * characters, with no toast shown.
 */
package app.media

import com.zalvimex.studio.Bridge
import com.zalvimex.studio.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The page's `renameIPod` writes the new name (cut to 63 characters) into the connected iPod's iTunesDB. */
@RunWith(RobolectricTestRunner::class)
class RenameIpodTest {
    @Test
    fun thePageRenamesTheConnectedIpod() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val files = ImageFiles.ipod("ModelNumStr: xA002\n", ITunesDB.empty("Marco's iPod"))
        val ipod = activity.studioModel.ipod
        // The handle must be set before reloadDatabase, which reads the database from it.
        ipod.handle = files
        ipod.reloadDatabase(null)

        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // Two spaces on each side plus 70 "K"s: the surrounding spaces are trimmed, then 70 is cut
        // to 63.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"renameIPod\",\"name\":\"  ${"K".repeat(70)}  \"}")
        var name = ""
        // The rename finishes off the main thread, so this polls up to 100 times, 20 ms apart, and
        // stops at the first changed name.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            name = ITunesDB.parse(files.read(IPodConnection.ITUNES_DB)!!).name
            if (name != "Marco's iPod") break
            Thread.sleep(20)
        }
        assertEquals("K".repeat(63), name)
        // A null toast means the rename showed no error message.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }
}
