/*
 * Runs one UI action on MainActivity, chosen by taskId. The actions resume the embedded YouTube
 * player, take a window snapshot, apply a pending status-bar appearance, mirror the device
 * connection state into the activity's observable values with status messages, and launch the
 * activity's launchers. Some tasks chain to others: task 4 fades the container and then runs task
 * 6 to hide it, and task 2 always ends in MainActivityAction 21, either directly or through the
 * snapshot listener.
 */
package app.media

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.zalvimex.studio.MainActivity
import insets.KeyboardController
import insets.WindowInsetsControl
import insets.WindowInsetsControlV26
import insets.WindowInsetsControlV35
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivityTask2(val activity: MainActivity, val taskId: Int) : Runnable {
    /**
     * Any taskId outside 0 to 17 takes the else branch, which is written for 18.
     */
    override fun run() { val a = activity; when (taskId) {
        0 -> {
            val player = a.studioModel.youtube
            // playRequested is set before the script call, so it stays set even when webView is
            // null and no script runs.
            if (!player.released) {
                player.playRequested = true
                player.webView?.evaluateJavascript("window.ytPlayer && window.ytPlayer.play()", null)
            }
        }
        1 -> if (a.webHidden) a.restoreOnScroll()
        2 -> {
            val onDone = MainActivityAction(a, 21)
            val decor = a.window.decorView as ViewGroup
            val rootLoc = IntArray(2).also { a.webView.getLocationInWindow(it) }
            // webTop is the webView's y offset inside the window, read from getLocationInWindow.
            val webTop = rootLoc[1]
            // Skips the snapshot and finishes at once below API 26, when bars are hidden, when the
            // webView sits at or above the window top, or when the decor has zero width or is no
            // taller than webTop. For example, a decor height of 800 with a webTop of 900 goes
            // straight to onDone.
            if (Build.VERSION.SDK_INT < 26 || a.areBarsHidden() || webTop <= 0 || decor.width == 0 || decor.height <= webTop) {
                onDone()
            } else {
                // The bitmap covers the whole decor at 4 bytes per pixel, so 1080x2400 takes about
                // 10.4 MB.
                val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
                try {
                    // The listener gets the bitmap, decor, webTop and onDone. A synchronous
                    // exception from this call still runs onDone, so the completion action fires
                    // either way.
                    okio.a_2.s(a.window, bmp,
                        SnapshotCopyListener(a, bmp, decor, webTop, onDone),
                        Handler(a.mainLooper))
                } catch (_: Exception) {
                    onDone()
                }
            }
        }

        3 -> {
            a.rotationPending = false
            // The screenshot is requested only when hideBarsOnStart is set and the chrome is still
            // shown.
            if (a.hideBarsOnStart.value && !a.isChromeHidden()) a.captureScreenshot(MainActivityAction(a, 19))
            val bars = a.pendingBarState
            if (bars != null) {
                val window = a.window
                val keyboard = KeyboardController(a.window.decorView)
                // API 35 and up uses V35 with 1, API 30 to 34 uses WindowInsetsControl with 1, API
                // 26 to 29 uses V26 with 0, and older APIs use WindowInsetsControl with 0.
                val sdk = Build.VERSION.SDK_INT
                // pick the insets controller implementation for the running API level
                (if (sdk >= 35) WindowInsetsControlV35(window, keyboard, 1)
                else if (sdk >= 30) WindowInsetsControl(window, keyboard, 1)
                else if (sdk >= 26) WindowInsetsControlV26(window, keyboard, 0)
                else WindowInsetsControl(window, keyboard, 0)).setLightStatusBars(bars)
            }
            // Cleared whether or not a state was applied, so each pending state is applied at most
            // once.
            a.pendingBarState = null
        }

        // Fades over 180 ms, and task 6 then sets the container to GONE.
        4 -> a.getContainerView().animate().alpha(0f).setDuration(180)
            .withEndAction(MainActivityTask2(a, 6)).start()
        5 -> a.isSearching.value = true
        6 -> a.getContainerView().visibility = View.GONE

        7 -> a.suppressSplash.value = false
        8 -> {
            // Read before deviceConnected is overwritten, so the connect and disconnect
            // transitions below can be detected.
            val wasConnected = a.deviceConnected.value
            val label = a.studioModel.deviceState.deviceLabel
            a.deviceLabel.value = label
            a.deviceBusy.value = a.studioModel.deviceState.isBusy
            a.deviceTransfer.value = a.studioModel.deviceState.transfer
            a.deviceConnected.value = a.studioModel.deviceState.isConnected()
            // device just connected: announce name and song count
            if (a.deviceConnected.value && !wasConnected) {
                val state = a.studioModel.deviceState
                // Skipped tracks are not counted, so 3 tracks with one skipped reads "2 songs". A
                // null or blank name falls back to "iPod".
                val songs = state.tracks.count { !it.skipped }
                val name = state.info?.name?.takeUnless { it.isBlank() } ?: "iPod"
                a.setStatusWarning(false)
                a.showStatus(
                    localized(name + " collegato", name + " connected", name + " verbonden") + " \u00b7 " +
                        localized(
                            if (songs == 1) "1 brano" else "$songs brani",
                            if (songs == 1) "1 song" else "$songs songs",
                            if (songs == 1) "1 nummer" else "$songs nummers"
                        )
                )
                // Each new status bumps statusToken and passes the new value to a task posted 3.5
                // s later.
                val token = ++a.statusToken
                a.window.decorView.postDelayed(StatusTimeoutTask(token, a, 4), 3500L)
            }
            // device just disconnected: drop cached data and show the reason
            if (!a.deviceConnected.value && wasConnected) {
                DeviceSessionCache.clear()
                TrackCache.reset()
                TrackCache.entries.clear()
                a.setStatusWarning(true)
                val reason = a.studioModel.deviceState.disconnectReason
                a.showStatus(reason ?: localized("iPod scollegato", "iPod disconnected", "iPod losgekoppeld"))
                // The reason is shown once and then cleared.
                a.studioModel.deviceState.disconnectReason = null
                val token = ++a.statusToken
                a.window.decorView.postDelayed(StatusTimeoutTask(token, a, 5), 3500L)
            }
            val info = a.studioModel.deviceState.info
            // When connected without info the skin is "classic67". Otherwise the skinFor result is
            // kept only if it is non-null and either the label is empty or the source is "Manual".
            // In any other case modelId is used if model skins are enabled and it is video5 or
            // classic67, and null is used if not.
            var skin = skinFor(info)
            if (a.studioModel.deviceState.isConnected()) {
                if (info == null) {
                    skin = "classic67"
                } else if ((info.label.length != 0 || skin == null) && (info.source != "Manual" || skin == null)) {
                    skin = if (a.studioModel.deviceState.modelSkinsEnabled && listOf("video5", "classic67").contains(info.modelId)) {
                        info.modelId
                    } else {
                        null
                    }
                }
            } else {
                skin = null
            }
            a.deviceSkin.value = skin
            // Set only for manually sourced info, and null otherwise.
            a.manualDeviceLabel.value = info?.takeIf { it.source == "Manual" }?.label
            a.studioModel.updateDerivedState()
            val studio = a.studioModel
            val scrobbler = studio.scrobbler
            val state = studio.deviceState
            if (!state.isConnected()) {
                // Clearing the key on disconnect makes a reconnect of the same device submit
                // again.
                studio.lastSyncKey = null
            } else if ((scrobbler.auth.currentSession() != null || scrobbler.settings.prefs.getString("session", null) != null) && !state.tracks.isEmpty()) {
                val current = state.info
                if (current != null) {
                    // A change in model, name, revision or track count gives a new key, and only a
                    // new key starts a submission on the IO dispatcher.
                    val key = "${current.modelId}|${current.name}|${state.revision}|${state.tracks.size}"
                    if (key != studio.lastSyncKey) {
                        studio.lastSyncKey = key
                        studio.scope.launch(Dispatchers.IO) { studio.submitLibrarySnapshot() }
                    }
                }
            }
        }
        9 -> a.studioModel.connectUsb()
        10 -> a.setOverlayVisible(true)
        11 -> a.showAlarmPanel()
        12 -> {
            a.fullscreenPending = false
            a.setSyncing(true)
        }

        13 -> a.connectLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        14 -> a.notifyPermissionLauncher.launch(
            arrayOf("audio/x-mpegurl", "audio/mpegurl", "application/vnd.apple.mpegurl", "application/x-mpegurl", "text/plain", "*/*")
        )
        15 -> a.isDownloading.value = true

        // Runs only while the chrome is shown and there is no bottom inset.
        16 -> if (!a.isChromeHidden() && !a.hasBottomInset.value) {
            a.setChromeHidden(true); a.setSystemBarsVisible(show = true, animate = true)
            a.webView.runJavascript("window.ipodOS && window.ipodOS.present('full')")
        }
        // refreshTask is launched in the lifecycle scope only while webHidden is true.
        17 -> if (a.webHidden) a.lifecycleScope.launch { refreshTask(a) }
        else -> { // 18
            val pending = a.studioModel.pendingResume
            if (pending != null) {
                // Cleared before the script call, so a later run does not resume again. The value
                // is inserted into the script through its string form.
                a.studioModel.pendingResume = null
                a.studioModel.studioWebView?.runJavascript(
                    "window.ipodOS && window.ipodOS.consoleResume && window.ipodOS.consoleResume(${pending})")
            }
        }
    } }
}
