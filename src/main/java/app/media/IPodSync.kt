package app.media

/** Syncing the phone's media with the connected iPod. */
object IPodSync {
    // --- iPod (issue 8) ---

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---
}
