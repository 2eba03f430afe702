package x6

import app.media.IpodWebBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reloads the mapping profiles off the main thread; if that succeeded, the connection was up
 * beforehand and [notifyAfter] is set, the connection is notified.
 */
suspend fun reloadProfilesAndNotify(bridge: IpodWebBridge, notifyAfter: Boolean) {
    // Read before the reload, so a connection made during the reload does not trigger a
    // notification.
    val ok = bridge.connection.isConnected()
    // An exception from the load propagates and skips the notification.
    val loaded = withContext(Dispatchers.IO) {
        bridge.loadMappingProfiles(save = false)
        true
    }
    if (loaded && ok && notifyAfter) {
        bridge.connection.notifyModel()
    }
}
