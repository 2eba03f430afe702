/*
 * Starts the activity, opens a disk-image iPod whose SysInfo text carries a model number and a
 * serial, and checks that the model resolves to a generation. It then posts a `designSaved`
 * command through the page's bridge and expects a JSON file named after the serial, holding the
 * model id and the design object.
 */
package app.media

import com.zalvimex.studio.Bridge
import com.zalvimex.studio.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The connected iPod's model is read from its SysInfo, and the page's `designSaved` keeps the design for that iPod. */
@RunWith(RobolectricTestRunner::class)
class IpodDesignTest {
    @Test
    fun thePageSavesTheDesignOfTheConnectedIpod() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val files = ImageFiles.ipod("ModelNumStr: xB261\npszSerialNumber: YM8101XYZ\n", ITunesDB.empty("Nano"))
        val ipod = activity.studioModel.ipod
        ipod.handle = files
        // The generation assertion below depends on this read of the handle's files.
        ipod.reloadDatabase(null)
        assertEquals("nano3g", ipod.model?.generation)

        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"designSaved\",\"id\":\"nano3g\",\"design\":{\"base\":\"#c0c0c0\",\"wheel\":\"black\"}}")
        // The command's effect is only checked after the main looper has run its pending work.
        ShadowLooper.idleMainLooper()
        val saved = JSONObject(File(activity.filesDir, "designs/YM8101XYZ.json").readText())
        assertEquals("nano3g", saved.getString("model"))
        assertEquals("black", saved.getJSONObject("design").getString("wheel"))
    }
}
