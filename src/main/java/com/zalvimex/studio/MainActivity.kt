package com.zalvimex.studio

import androidx.activity.ComponentActivity

/** The app's main screen: hosts the studio web view, its bridge and model, and the Compose sheets. */
class MainActivity : ComponentActivity() {

    // --- iPod (issue 8) ---

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    companion object {
        /** Whether the activity is between onResume and onPause. */
        @JvmField var isResumed = false

        /** Whether the app is in front (issue 10: the YouTube player sets session metadata only then). */
        @JvmStatic val foreground: Boolean get() = isResumed
    }
}
