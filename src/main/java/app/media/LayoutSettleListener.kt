/*
 * Waits for the observed view's height to change, then unregisters itself and posts action to run
 * 160 ms later, so the action runs at most once per registration.
 */
package app.media

import android.view.View

class LayoutSettleListener(
    @JvmField val action: Runnable,
    @JvmField val mode: Int,
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        // Only a height change counts; the action then runs once, delayed.
        if (bottom - top != oldBottom - oldTop) {
            v.removeOnLayoutChangeListener(this)
            v.postDelayed(action, 160L)
        }
    }
}
