package app.media

import org.json.JSONObject

/** Syncing the phone's media with the connected iPod. */
object IPodSync {
    // --- iPod (issue 8) ---

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    /** A scan or restore is running; [stopping] asks it to end after the current file. */
    @Volatile @JvmField var scanning = false
    @Volatile @JvmField var stopping = false

    /** Where restore and photo transfers send their page events (syncStart, syncProgress, syncDone); set by the page's model. */
    @JvmField var trackStore: ((String, JSONObject) -> Unit)? = null

    // --- start (issue 6) ---
}
