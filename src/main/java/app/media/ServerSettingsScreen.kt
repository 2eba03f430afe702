package app.media

import com.zalvimex.studio.ServerSettingsActivity

/** The server settings screen's actions on its activity. */
object ServerSettingsScreen {
    @JvmStatic fun finishWithResult(activity: ServerSettingsActivity, saved: Boolean) = activity.finishWithResult(saved)
}
