package app.media

import android.content.Context

/** The connection to an iPod: USB mass storage or a folder the user picked. */
class IPodConnection(val context: Context) {
    // --- iPod (issue 8) ---

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---

    companion object {
    }
}
