package session

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import app.media.NowPlayingNotifier
import android.support.v4.media.session.MediaSessionCompat

/**
 * Kind 1: the media session's transport controls for the notifier: play, pause, next and previous
 * go to the page as remote actions, a seek in seconds, play from a media id or a search, the
 * "favourite" custom action, and headset presses counted over 400 ms (1 toggles, 2 next, 3 back).
 */
class PlayerSessionCallback(private val kind: Int, private val notifier: NowPlayingNotifier) : MediaSessionCompat.Callback() {
    override fun onPlay() { notifier.playbackListener?.invoke("resume") }
    override fun onPause() { notifier.playbackListener?.invoke("pause") }
    override fun onStop() { notifier.playbackListener?.invoke("pause") }
    override fun onSkipToNext() { notifier.playbackListener?.invoke("next") }
    override fun onSkipToPrevious() { notifier.playbackListener?.invoke("previous") }
    override fun onSeekTo(pos: Long) { notifier.sessionListener?.invoke(pos / 1000.0) }
    override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) { notifier.favouriteListener?.invoke(mediaId) }
    override fun onPlayFromSearch(query: String, extras: Bundle?) { notifier.stateListener?.invoke(query) }
    override fun onCustomAction(action: String, extras: Bundle?) { if (action == "favourite") notifier.sessionCallback?.invoke() }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        val event = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
        if (event.keyCode != KeyEvent.KEYCODE_HEADSETHOOK && event.keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) return false
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            notifier.pressCount += 1
            notifier.mainHandler.removeCallbacks(notifier.updateAction)
            notifier.mainHandler.postAtTime(notifier.updateAction, SystemClock.uptimeMillis() + 400L)
        }
        return true
    }
}
