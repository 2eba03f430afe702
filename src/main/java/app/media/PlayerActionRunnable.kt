/*
 * Runs one numbered player action against an IpodWebBridge host as a Runnable, choosing the work
 * by its action code. Inside the host's scope, the codes refresh, toggle the current radio
 * station's favourite, sync dark mode and announce the look to the web view, click the session's
 * generation, report whether a server is configured, or stop playback coming from a forgotten
 * folder. Any other code republishes the radio favourite flag. The actions read and write the
 * host's shared state, such as currentSource, the notifier and the web view.
 */
package app.media

import android.provider.DocumentsContract
import com.zalvimex.studio.CarMediaService
import org.json.JSONObject
import app.media.PlaybackState2 as PlaybackState

class PlayerActionRunnable(val host: IpodWebBridge, val action: Int) :
    Runnable {
    override fun run() {
        with(host) {
            when (action) {
                0 -> refresh()

                // Acts only while radio is the current source. The favourite refresh is queued as
                // action 6, which reaches the else branch, so it runs on a later handler turn
                // after the toggle.
                4 -> if (currentSource == "radio") {
                    val station = radioSource.station
                    if (station != null) {
                        radioSource.toggleFavorite(station)
                    }
                    handler.post(PlayerActionRunnable(host, 6))
                    CarMediaService.refreshRoot("radio")
                }

                1 -> {
                    syncDarkMode()
                    webView?.runJavascript("window.ipodLook && window.ipodLook.announce()")
                }

                2 -> {
                    // Uses "classic67" when the session has no model.
                    val g = session.model?.generation ?: "classic67"
                    webView?.clickElement(g)
                }

                3 -> {
                    // "connected" means the server client returned a non-null server config.
                    val connected = MediaServerClient.getInstance(context).getServerConfig() != null
                    sendEvent("serverChanged", JSONObject().put("connected", connected))
                }

                5 -> {
                    webView?.runJavascript("window.ipodOS && window.ipodOS.forgetSource && window.ipodOS.forgetSource('ipod:')")
                    // Pairs each session name with the URI of the item its player is currently
                    // playing; null when that player is absent or idle.
                    for ((session, source) in listOf(
                        "local" to playerHolder.player?.currentMediaItem?.localConfiguration?.uri,
                        "video" to secondaryHolder.player?.currentMediaItem?.localConfiguration?.uri
                    )) {
                        // Only sources that live under the forgotten folder are stopped
                        val held = when (val src = host.session.source) {
                            is TreeUri -> source != null && source.authority == src.uri.authority && runCatching {
                                // getDocumentId throws for URIs that are not document URIs;
                                // runCatching turns that into "not held".
                                val doc = DocumentsContract.getDocumentId(source)
                                val tree = DocumentsContract.getTreeDocumentId(src.uri)
                                // With tree "primary:Music", doc "primary:Music/a.mp3" matches but
                                // "primary:Music2/x" does not. A tree ending in ':' is a volume
                                // root, so any id with that prefix matches.
                                doc == tree || doc.startsWith(if (tree.endsWith(':')) tree else "$tree/")
                            }.getOrDefault(false)

                            is UsbSessionHandler -> source?.authority == host.session.context.packageName + ".ipodfiles"
                            else -> false
                        }
                        if (held) {
                            stopSource(session)
                            publishPlayback(session, PlaybackState(playing = false))
                            // The notifier is cleared and the media service stopped only when the
                            // stopped session was the current one.
                            if (currentSource == session) {
                                currentSource = null
                                notifier.clear()
                                stopMediaService()
                            }
                            if (session == "video") {
                                webView?.runJavascript("window.ipodOS && window.ipodOS.remote('menu')")
                            }
                        }
                    }
                }

                else -> {
                    // Refresh the radio favourite flag in the notifier and the web view
                    val favourite = currentSource == "radio" && radioSource.isFavorite
                    // null hides the flag when radio is not playing; otherwise it is true or
                    // false.
                    val shown = if (currentSource == "radio") favourite else null
                    // The state is pushed only when the value changed, which avoids redundant
                    // callbacks.
                    if (notifier.isFavourite != shown) {
                        notifier.isFavourite = shown
                        notifier.callback.onStateChanged(notifier.buildState())
                    }
                    val gen = generation
                    // For example, gen "classic67" and favourite true send
                    // {"generation":"classic67","favorite":true}.
                    if (currentSource == "radio" && gen != null) {
                        val detail = JSONObject().put("generation", gen).put("favorite", favourite)
                        webView?.runJavascript("window.ipodOS && window.ipodOS.playback($detail)")
                    }
                }
            }
        }
    }

}
