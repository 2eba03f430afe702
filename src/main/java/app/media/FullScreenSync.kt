/*
 * Runnable that applies a fullscreen and focus change to the activity; the public constructor used
 * picks the mode. Mode 0 syncs chrome, bottom inset, system bars and the page's presentation,
 * using activity.presentingFullscreen so that entering and leaving undo each other. Mode 1 only
 * copies both flags into the activity's two toggle states.
 */
package app.media

import com.zalvimex.studio.MainActivity

class FullScreenSync private constructor(
    val mode: Int,
    val activity: MainActivity,
    val fullScreen: Boolean,
    val focused: Boolean,
) : Runnable {
    /**
     * Only argument order tells the constructors apart: activity first selects mode 1, activity
     * last selects mode 0.
     */
    constructor(activity: MainActivity, fullScreen: Boolean, focused: Boolean) : this(1, activity, fullScreen, focused)

    constructor(fullScreen: Boolean, focused: Boolean, activity: MainActivity) : this(0, activity, fullScreen, focused)

    override fun run() {
        when (mode) {
            0 -> {
                if (fullScreen && focused && activity.isChromeHidden()) {
                    activity.presentingFullscreen = true
                    activity.setChromeHidden(false)
                    activity.webView.runJavascript("window.ipodOS && window.ipodOS.present('front')")
                }
                activity.hasBottomInset.value = fullScreen
                activity.updateBottomPadding()
                if (!fullScreen && !activity.presentingFullscreen && !activity.isChromeHidden()) activity.setSystemBarsVisible(false, false)
                // Only a presentation set up by the block above is undone here. It hides chrome
                // again, shows both system bars and tells the page to present 'full'.
                if (!fullScreen && activity.presentingFullscreen) {
                    activity.presentingFullscreen = false
                    activity.setChromeHidden(true)
                    activity.setSystemBarsVisible(true, true)
                    activity.webView.runJavascript("window.ipodOS && window.ipodOS.present('full')")
                }
            }
            else -> {
                activity.primaryToggle.value = fullScreen
                activity.secondaryToggle.value = focused
            }
        }
    }
}
