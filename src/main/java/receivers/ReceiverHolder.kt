package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.media.NowPlayingNotifier

/** Kind 3: the notification's buttons (MEDIA_KEY broadcasts with "action" previous / playpause / next) go to the page as remote actions. */
class ReceiverHolder(private val kind: Int, private val target: Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notifier = target as NowPlayingNotifier
        val action = intent.getStringExtra("action") ?: return
        notifier.playbackListener?.invoke(action)
    }
}
