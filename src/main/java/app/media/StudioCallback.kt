/*
 * Handles two-argument callbacks whose meaning depends on marker. Markers 0 and 1 hand two
 * booleans to UiUpdateTask on the UI thread, 2 opens the file chooser, and any other value saves
 * and applies a customizer design.
 */
package app.media

import android.net.Uri
import android.webkit.ValueCallback
import com.zalvimex.studio.MainActivity
import org.json.JSONObject

class StudioCallback(
    val activity: MainActivity,
    val marker: Int,
) : (Any?, Any?) -> Unit {
    override fun invoke(full: Any?, background: Any?) {
        when (marker) {
            0 -> activity.runOnUiThread(UiUpdateTask(activity, full as Boolean, background as Boolean))
            // This builds the same task type, but with the arguments in a different order.
            1 -> activity.runOnUiThread(UiUpdateTask(full as Boolean, background as Boolean, activity))
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = full as ValueCallback<Array<Uri>>
                val accept = background as String
                // 未応答の前回コールバックは null で閉じる
                activity.filePathCallback?.onReceiveValue(null)
                activity.filePathCallback = callback
                // A blank accept string falls back to all file types.
                activity.fileChooserLauncher.launch(if (accept.isBlank()) "*/*" else accept)
            }
            else -> {
                val base = full as String
                val sub = background as String
                val ua = activity.deepLink.value ?: "classic67"
                // The shell is white only for the video5 variant, and a missing deep link value
                // counts as classic67.
                activity.studioModel.customizer.setShellColor(if (ua == "video5") "white" else "silver")
                val customizer = activity.studioModel.customizer
                val key = customizer.prefKey()
                if (key != null) {
                    // Stored as base and sub joined by "|". Skipped when there is no pref key.
                    customizer.getPrefs().edit().putString(key, "$base|$sub").apply()
                }
                customizer.designFile()?.delete()
                // JSONObject.quote turns each value into a quoted, escaped string literal. The
                // script waits 2800 ms before wearing the design.
                activity.studioModel.webView?.runJavascript(
                    "setTimeout(function(){window.ipodCustomizer&&window.ipodCustomizer.wear(${JSONObject.quote(ua)},{base:${JSONObject.quote(base)},wheel:${JSONObject.quote(sub)}})},2800)"
                )
            }
        }
    }
}
