/*
 * Runs one of five UI actions, chosen by marker, when invoked as a no-argument function. Each
 * action changes guideState and some mix of activity state, page script, preferences and feedback
 * sound.
 */
package app.media

import androidx.compose.runtime.MutableState
import com.zalvimex.studio.MainActivity

class StudioAction(
    val activity: MainActivity,
    val guideState: MutableState<Boolean?>,
    val marker: Int,
) : () -> Unit {
    override fun invoke() {
        when (marker) {
            0 -> {
                guideState.value = false
                activity.studioModel.playFeedback("select")
            }
            1 -> {
                guideState.value = false
                activity.setOverlayVisible(true)
            }
            // Closes the guide and dialog and clears guideState to null. It then restores front
            // presentation from frontReady, tells the page which mode to show, and records in
            // private preferences that the guide is done.
            2 -> {
                activity.guideVisible.value = false
                activity.dialogShowing.value = false
                guideState.value = null
                activity.frontPresentedState.value = activity.frontReady
                // The ipodOS guard makes the script do nothing when the page lacks that object.
                activity.evaluateJs("window.ipodOS && window.ipodOS.present('${if (activity.isFrontPresented()) "front" else "normal"}')")
                activity.getSharedPreferences("welcome_prefs", 0).edit().putBoolean("guide_done_0", true).apply()
            }
            3 -> {
                guideState.value = false
                activity.setSystemBarsVisible(false, false)
                activity.evaluateJs("window.ipodOS && window.ipodOS.remote('dockoff')")
                activity.studioModel.playFeedback("select")
            }
            else -> {
                // The state is flipped before isFrontPresented is read, so the script receives the
                // new mode.
                activity.frontPresentedState.value = !activity.isFrontPresented()
                activity.evaluateJs("window.ipodOS && window.ipodOS.present('${if (activity.isFrontPresented()) "front" else "normal"}')")
                activity.studioModel.playFeedback("select")
                guideState.value = true
            }
        }
    }
}
