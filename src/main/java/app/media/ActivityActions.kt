/*
 * Runs one of many actions against MainActivity, chosen by a fixed integer code, whenever the
 * object is invoked as a no-argument function. Most branches flip observable flags on the
 * activity, hide the overlay, or defer a MenuAction until after a fade. Code 11 toggles an alarm
 * sound: if keep-awake is already set it only stops, otherwise it plays remote sources through
 * ExoPlayer and other sources through MediaPlayer with alarm audio attributes, queuing delayed
 * tasks on the window's decor view. Any code outside 0 to 28 clears a stored "deaths" count and
 * recreates the activity.
 */
package app.media

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.widget.Toast
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.studio.dispatch.DispatchRunnable
import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * actionId never changes after construction, so one instance always runs the same branch, however
 * often it is invoked.
 */
class ActivityActions(private val actionId: Int, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        when (actionId) {
            0 -> {
                // Current playback and keep-awake are cleared before the picker opens, the same
                // two steps branch 26 and the start of branch 11 take.
                activity.releaseMedia()
                activity.setKeepAwake(false)
                // The picker lists alarm sounds with the silent choice hidden and the default
                // shown; the current sound is preselected only when nowPlaying.first is non-empty,
                // otherwise the existing-URI extra is null.
                activity.pickVideoLauncher.launch(
                    Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
                        .putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
                        .putExtra(
                            RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                            activity.nowPlaying.first.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
                        )
                )
            }
            1 -> {
                activity.isDownloading.value = false
            }
            2 -> {
                activity.studioModel.refresh()
            }
            3 -> {
                activity.isSearching.value = false
            }
            4 -> {
                // Codes 4, 7, 9, 10 and 12 each defer a MenuAction with its own code (3, 6, 7, 5
                // and 4) through MainActivity.scheduleAfterFade.
                MainActivity.scheduleAfterFade(activity, MenuAction(activity, 3))
            }
            5 -> {
                activity.setChromeHidden(false)
                activity.setSystemBarsVisible(false, false)
                // The script argument is the literal 'front' when isFrontPresented() is true and
                // 'normal' otherwise; the window.ipodOS && guard makes the call do nothing when
                // the page lacks that object.
                activity.runJsHook("window.ipodOS && window.ipodOS.present('" + (if (activity.isFrontPresented()) "front" else "normal") + "')")
                activity.studioModel.playFeedback("select")
            }
            6 -> {
                activity.isPlaying.value = false
                activity.setPinned(true)
            }
            7 -> {
                MainActivity.scheduleAfterFade(activity, MenuAction(activity, 6))
            }
            8 -> {
                activity.setSyncing(false)
                // The overlay comes back only if branch 25 left fullscreenPending set before
                // syncing began.
                if (activity.fullscreenPending) {
                    activity.setOverlayVisible(visible = true)
                }
            }
            9 -> {
                MainActivity.scheduleAfterFade(activity, MenuAction(activity, 7))
            }
            10 -> {
                MainActivity.scheduleAfterFade(activity, MenuAction(activity, 5))
            }
            11 -> {
                // Releasing first means a new player never starts on top of an old one; with
                // keep-awake already on, this code acts as a stop and plays nothing.
                activity.releaseMedia()
                if (activity.keepAwake.value) {
                    activity.setKeepAwake(false)
                } else {
                    // A saved volume is restored before playback, truncated to Int from
                    // volumeLevel's value.
                    if (activity.hasSavedVolume) {
                        activity.setVolumeLevel(activity.volumeLevel.value.toInt())
                    }
                    val source = activity.nowPlaying.first
                    // Which player is used depends only on AlarmHelper.isRemoteSound for the
                    // current source.
                    if (AlarmHelper.isRemoteSound(source)) {
                        val player: ExoPlayer = AlarmHelper.createAlarmPlayer(activity)
                        // The player is stored on the activity and keep-awake is set before the
                        // media item is prepared and played.
                        activity.exoPlayer = player
                        activity.setKeepAwake(true)
                        val listener = u7.TwoValueStep(activity, player, 7)
                        player.addListener(PlayerErrorListener(listener))
                        player.setMediaItem(MediaItem.fromUri(source))
                        player.prepare()
                        player.play()
                        // Two tasks are queued on the main thread with this player: one after
                        // 15000 ms that also gets the listener, and one after 20000 ms with code
                        // 22.
                        activity.window.decorView.postDelayed(DispatchRunnable(activity, player, listener, 10), 15000L)
                        activity.window.decorView.postDelayed(androidx.media3.common.PostedTask(activity, player, 22), 20000L)
                    } else {
                        // An empty source falls back to the system default alarm URI.
                        val uri = source.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
                            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                        val player = MediaPlayer()
                        activity.mediaPlayer = player
                        activity.setKeepAwake(true)
                        try {
                            // USAGE_ALARM makes the sound play as an alarm, so it follows the
                            // alarm volume rather than media volume.
                            player.setAudioAttributes(
                                AudioAttributes.Builder()
                                    .setUsage(AudioAttributes.USAGE_ALARM)
                                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                    .build()
                            )
                            player.setDataSource(activity, uri)
                            player.setOnPreparedListener(PlayerPreparedListener())
                            player.setOnErrorListener(PlaybackErrorListener(activity))
                            // prepareAsync returns at once, so failures from here on reach
                            // PlaybackErrorListener instead of the catch below.
                            player.prepareAsync()
                            // A task with code 20 and this player runs on the main thread 8000 ms
                            // later.
                            activity.window.decorView.postDelayed(androidx.media3.common.PostedTask(activity, player, 20), 8000L)
                        } catch (_: Exception) {
                            // A synchronous failure, for example setDataSource rejecting the URI,
                            // undoes the player and keep-awake and tells the user with a long
                            // toast.
                            activity.releaseMedia()
                            activity.setKeepAwake(false)
                            Toast.makeText(activity, Localizer.localized("Questo suono non si può suonare: scegline un altro", "This sound cannot be played: choose another", "Dit geluid kan niet worden afgespeeld: kies een ander"), Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            12 -> {
                MainActivity.scheduleAfterFade(activity, MenuAction(activity, 4))
            }
            13 -> {
                activity.errorMessage.value = null
            }
            14 -> {
                activity.studioModel.playFeedback("select")
            }
            15 -> {
                activity.setOverlayVisible(visible = false)
                // logout is launched on the model's scope after the overlay is hidden, so invoke
                // returns before logging out finishes.
                activity.studioModel.scope.launch { activity.studioModel.logout() }
            }
            16 -> {
                activity.setOverlayVisible(visible = false)
            }
            17 -> {
                activity.setOverlayVisible(visible = false)
                activity.studioModel.library.clear()
            }
            18 -> {
                activity.setOverlayVisible(visible = false)
            }
            19 -> {
                // A deep link starting with "nano" opens the editor on "classic67" and leaves the
                // library colour alone; any other link is the colorway itself, giving "white" for
                // "video5" and "silver" otherwise. A null link gives "classic67" and "silver".
                val editor = activity.deepLink.value?.startsWith("nano") == true
                val colorway = activity.deepLink.value.takeUnless { editor } ?: "classic67"
                if (!editor) {
                    activity.studioModel.library.setColor(if (colorway == "video5") "white" else "silver")
                }
                activity.setOverlayVisible(visible = false)
                // JSONObject.quote turns the colorway into a quoted, escaped JS string; the page
                // waits 2800 ms before opening the editor, and a null webView sends nothing.
                activity.studioModel.webView?.loadJavascript("setTimeout(function(){window.ipodOS&&window.ipodOS.openEditor(${JSONObject.quote(colorway)})},2800)")
            }
            20 -> {
                activity.setOverlayVisible(visible = false)
                activity.isPlaying.value = true
            }
            21 -> {
                activity.setOverlayVisible(visible = false)
                activity.setPinned(true)
            }
            22 -> {
                activity.exitFullscreen(visible = false)
            }
            23 -> {
                activity.setOverlayVisible(visible = false)
                activity.isConnected.value = true
            }
            24 -> {
                activity.setOverlayVisible(visible = false)
                activity.isRefreshing.value = true
            }
            25 -> {
                activity.setOverlayVisible(visible = false)
                // fullscreenPending is set before syncing starts, so branch 8 restores the overlay
                // when syncing ends.
                activity.fullscreenPending = true
                activity.setSyncing(true)
            }
            26 -> {
                activity.releaseMedia()
                activity.setKeepAwake(false)
                activity.isMuted.value = true
            }
            27 -> {
                activity.setOverlayVisible(visible = false)
                activity.isCasting.value = true
            }
            28 -> {
                activity.showWelcome.value = false
                // Welcome is marked done, and the guide opens only if "guide_done_0" was never
                // stored as true.
                activity.getSharedPreferences("welcome_prefs", Context.MODE_PRIVATE).edit().putBoolean("completed_0", true).apply()
                if (!activity.getSharedPreferences("welcome_prefs", Context.MODE_PRIVATE).getBoolean("guide_done_0", false)) {
                    activity.guideVisible.value = true
                }
            }
            else -> {
                // apply updates the in-memory preferences at once, so the recreated activity
                // already sees "deaths" removed.
                activity.getSharedPreferences("page_health", Context.MODE_PRIVATE).edit().remove("deaths").apply()
                activity.recreate()
            }
        }
    }
}
