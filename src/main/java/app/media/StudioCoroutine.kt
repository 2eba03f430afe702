/*
 * Runs one MainActivity action by caseIndex: 0 refreshes the studio customizer, 1 updates
 * orientation, and any other value calls setSystemBarsVisible(true, false).
 */
package app.media

import com.zalvimex.studio.MainActivity

suspend fun StudioCoroutine(activity: MainActivity, caseIndex: Int) {
    when (caseIndex) {
        0 -> {
            val model = activity.studioModel
            model.customizer.refresh()
        }

        1 -> {
            activity.updateOrientation()
        }

        else -> {
            val host = activity
            val resumed = MainActivity.isResumed
            host.setSystemBarsVisible(true, false)
        }
    }
}
