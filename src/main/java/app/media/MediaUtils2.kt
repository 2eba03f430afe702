package app.media

import android.content.Context

/** Shared helpers that the app's parts reach through one object. */
object MediaUtils2 {
    /** The application context, set by the first web view or component that starts. */
    @JvmField var appContext: Context? = null

    // --- iPod (issue 8) ---

    /** A disk error while writing, as the message the user sees (nothing was changed). */
    @JvmStatic
    fun wrapIOException(e: java.io.IOException): IpodException = IpodException(ErrorCode.ROCKBOX_UNWRITABLE, e.message ?: e.toString())

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---
}
