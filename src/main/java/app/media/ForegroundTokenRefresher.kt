/*
 * On every activity resume, reads the host client's stored Spotify token and, when there is one,
 * launches SpotifySessionCheck with it on the IO dispatcher; the other lifecycle callbacks do
 * nothing.
 */
package app.media

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ForegroundTokenRefresher(val host: PlayerHost) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        val client = host.spotifyClient
        // A null token means nothing is stored, so no check starts.
        client.getAccessToken()?.let { token ->
            CoroutineScope(Dispatchers.IO).launch(block = SpotifySessionCheck(null, token, client))
        }
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
