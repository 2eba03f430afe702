/*
 * A callable that runs one action on MainActivity, chosen by an integer index. Some indexes build
 * and return a helper object or an overlay view. Most post a MainActivityTask2 with its own task
 * code to the UI thread, change activity or model state, or launch a picker, and these return
 * Unit. Any index above 28 falls through to studioModel.goBack.
 */
package app.media

import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zalvimex.studio.MainActivity

/** Azioni e inizializzatori di MainActivity, scelti per indice. */
class MainActivityAction(private val activity: MainActivity, private val index: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 -> return OrientationDetector(activity)
            1 -> return OrientationWatcher(activity)
            2 -> {
                // Velo nero, trasparente e nascosto, steso sopra l'intera decor view.
                val overlay = View(activity)
                overlay.setBackgroundColor(Color.BLACK)
                overlay.alpha = 0f
                overlay.visibility = View.GONE
                (activity.window.decorView as ViewGroup).addView(
                    overlay,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                return overlay
            }
            3 -> return LifecycleWatcher(activity)
            4 -> activity.runOnUiThread(MainActivityTask2(activity, 11))
            5 -> activity.runOnUiThread(MainActivityTask2(activity, 10))
            6 -> activity.runOnUiThread(MainActivityTask2(activity, 9))
            7 -> activity.runOnUiThread(MainActivityTask2(activity, 8))
            // While processing is under way, the close is only flagged on the model; otherwise
            // search, menu and sheet are closed at once.
            8 -> if (activity.isProcessing.value) {
                activity.studioModel.closeRequested = true
            } else {
                activity.setSearchOpen(false)
                activity.setMenuOpen(false)
                activity.sheetVisible.value = false
            }
            9 -> activity.runOnUiThread(MainActivityTask2(activity, 16))
            10 -> {
                activity.setSettingsOpen(false)
                activity.setPlayerOpen(false, false)
                // The script calls present only if window.ipodOS exists, passing front or normal
                // depending on isFrontPresented.
                activity.webView.runJavascript(
                    "window.ipodOS && window.ipodOS.present('" +
                        (if (activity.isFrontPresented()) "front" else "normal") + "')")
                activity.webView.postDelayed(MainActivityTask2(activity, 18), 400L)
            }
            11 -> activity.runOnUiThread(MainActivityTask2(activity, 12))
            12 -> activity.runOnUiThread(MainActivityTask2(activity, 5))
            13 -> activity.runOnUiThread(MainActivityTask2(activity, 15))
            // The wildcard type lets any file be picked as well as the two listed types.
            14 -> activity.cameraLauncher.launch(
                arrayOf("application/octet-stream", "application/zip", "*/*"))
            15 -> activity.runOnUiThread(MainActivityTask2(activity, 17))
            // Task 13 runs only on API 33 and later, and only when notification permission is not
            // granted (0 is PackageManager.PERMISSION_GRANTED).
            16 -> if (Build.VERSION.SDK_INT >= 33 &&
                ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                activity.runOnUiThread(MainActivityTask2(activity, 13))
            }
            17 -> activity.folderPickerLauncher.launch(null)
            18 -> activity.runOnUiThread(MainActivityTask2(activity, 14))
            19 -> activity.hintVisible.value = false
            20 -> return DisplayWatcher(activity)
            21 -> {
                // Modalità immersiva: nasconde subito le barre di sistema.
                activity.barsHidden.value = true
                // Cancels any queued delayed hide and clears its flag, so that hide does not run
                // again after the immediate one below.
                activity.window.decorView.removeCallbacks(activity.hideBarsRunnable)
                activity.hideBarsScheduled = false
                val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
                controller.hide(WindowInsetsCompat.Type.systemBars())
                // The bars stay hidden but can come back for a short time when the user swipes
                // from a screen edge.
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
            22 -> activity.hintVisible.value = true
            23 -> activity.openImport("audio")
            24 -> {
                activity.setImportSheetOpen(false)
                activity.audioPickerLauncher.launch(arrayOf("audio/*"))
            }
            25 -> activity.setImportSheetOpen(false)
            26 -> activity.confirmDialogVisible.value = false
            27 -> {
                // Clears the keyboard source, then opens or closes the player according to
                // shouldShowPlayer.
                activity.studioModel.setKeyboardSource(null)
                activity.setPlayerOpen(activity.shouldShowPlayer(), false)
            }
            // The page's back handler is called only if it is defined.
            28 -> activity.webView.runJavascript("window.ipodBack && window.ipodBack()")
            else -> activity.studioModel.goBack()
        }
        // Every action that does not return earlier returns Unit.
        return Unit
    }
}
