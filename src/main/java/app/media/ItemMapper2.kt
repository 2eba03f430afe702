/*
 * Function object whose mode picks one of thirteen conversions: decoding and scaling cover art,
 * text and keys from tracks, a lookup-failure test, metadata text, SharedUiState updates, regex
 * quoting and an easing curve.
 */
package app.media

import android.graphics.BitmapFactory
import java.util.regex.Pattern
import org.json.JSONObject

/** Small mapping functions selected by [mode]. */
class ItemMapper2(val mode: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val raw = p1 as ByteArray
            val bitmap = BitmapFactory.decodeByteArray(raw, 0, raw.size)
            // When decodeByteArray returns null because the bytes are not an image, the result is
            // null and no scaled bitmap is made.
            if (bitmap != null) AppUtils.scaleBitmap(bitmap, 300) else null
        }
        1 -> (p1 as TrackInfo2).artist.lowercase()
        2 -> (p1 as TrackInfo2).name.lowercase()
        // The NUL separator keeps pairs like "ab"+"c" and "a"+"bc" apart as keys.
        3 -> (p1 as TrackInfo2).let { it.artist + '\u0000' + it.name }
        4 -> {
            val outcome = p1 as LookupResult
            // True only when no value came back and the reason is "offline" or is matched by
            // ReasonMatcher.
            outcome.value == null && (outcome.reason == "offline" || ReasonMatcher.matches(outcome.reason))
        }
        5 -> {
            val json = p1 as JSONObject
            MetadataJson.text("name", json) + MetadataJson.text("joinphrase", json)
        }
        6 -> {
            SharedUiState.active = true
            DisposeHandle(1)
        }
        7 -> (p1 as RowEntry).entry.key
        8 -> {
            SharedUiState.items.clear()
            SharedUiState.items.addAll(p1 as List<Nothing>)
            Unit
        }
        9 -> {
            SharedUiState.enabled.value = p1 as Boolean
            Unit
        }
        10 -> (p1 as u7.f_2).c()
        11 -> Pattern.quote(p1 as String)
        else -> {
            // Ease-out cubic.
            val f = 1f - (p1 as Float)
            // With f = 1 - t the result is 1 - f³, so t = 0.5 gives 1 - 0.125 = 0.875.
            1f - f * f * f
        }
    }
}
