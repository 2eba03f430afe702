package app.media

import android.content.Context
import kotlin.math.log10

/** Shared helpers that the app's parts reach through one object. */
object MediaUtils2 {
    /** The application context, set by the first web view or component that starts. */
    @JvmField var appContext: Context? = null

    // --- iPod (issue 8) ---

    // --- conversion (issue 9) ---
    /**
     * Integrated loudness in LUFS (ITU-R BS.1770) from K-weighted 400 ms block energies: blocks
     * under -70 LUFS, then those 10 LU under the mean of the rest, are left out. -70 when none remain.
     */
    @JvmStatic
    fun computeLoudness(energies: DoubleArray): Double {
        fun lufs(energy: Double) = -0.691 + 10 * log10(energy)
        val audible = energies.filter { it > 0 && lufs(it) > -70.0 }
        if (audible.isEmpty()) return -70.0
        val gate = lufs(audible.average()) - 10.0
        val kept = audible.filter { lufs(it) > gate }
        return lufs(kept.average())
    }


    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---
}
