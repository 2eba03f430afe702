/*
 * While the guide is visible, this presents the front view first if needed, giving it 800 ms to
 * settle. It then measures three on-screen regions into the given states, opens the dialog, and
 * keeps re-measuring for about seven seconds so the states follow layout changes.
 */
package app.media

import androidx.compose.runtime.MutableState
import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.delay

internal suspend fun StateSyncJob(
    activity: MainActivity,
    ancorGuide: MutableState<Any?>,
    path: w2.b_2,
    wheelState: MutableState<Any?>,
    situationState: MutableState<Any?>
) {
    if (!activity.guideVisible.value) return
    if (!activity.frontPresented) {
        activity.waitForWheelRing()
        activity.presentFront()
        delay(800)
    }
    ancorGuide.value = activity.measureStoneBounds(path.a())
    wheelState.value = activity.measureWheelRing(path.a())
    situationState.value = activity.measureFinishPicker(path.a())
    activity.dialogShowing.value = true
    repeat(14) {                                              // ~7s
        ancorGuide.value = activity.measureStoneBounds(path.a())
        // The other two are only re-measured on every third pass.
        if (it % 3 == 0) {
            wheelState.value = activity.measureWheelRing(path.a())
            situationState.value = activity.measureFinishPicker(path.a())
        }
        delay(500)
    }
}
