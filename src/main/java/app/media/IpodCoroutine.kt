/*
 * Runs one of four jobs for the bridge, chosen by caseId. One picks a folder and authorizes; the
 * others load data on Dispatchers.IO through IpodStudioCoroutine and pass it to the web view or
 * sendEvent. Invoking the object first copies it with create, then runs invokeSuspend on the copy.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Coroutine bodies run for [IpodWebBridge]; [caseId] selects which one runs.
 */
class IpodCoroutine(
    private val host: IpodWebBridge,
    private val caseId: Int,
) {

    /**
     * Copies this job with the same host; ids outside 0..2 become 3, so 7 becomes 3, which the
     * else branch handles alike.
     */
    fun create(): IpodCoroutine =
        when (caseId) {
            0 -> IpodCoroutine(host, 0)
            1 -> IpodCoroutine(host, 1)
            2 -> IpodCoroutine(host, 2)
            else -> IpodCoroutine(host, 3)
        }

    suspend operator fun invoke(scope: CoroutineScope): Any? =
        create().invokeSuspend()

    suspend fun invokeSuspend(): Any? {
        when (caseId) {
            0 -> {
                val connection = host.connection
                if (connection.pickFolder() != null) {
                    host.connection.onAuthorize?.invoke()
                }
            }
            1 -> {
                // A null or non-JSONObject result throws ClassCastException here.
                val about = withContext(Dispatchers.IO, IpodStudioCoroutine(host, null, 7)) as JSONObject
                host.webView?.runJavascript("window.ipodAbout=$about")
            }
            2 -> {
                val roms = withContext(Dispatchers.IO, IpodStudioCoroutine(host, null, 8)) as JSONArray
                // An empty list sends no event.
                if (roms.length() > 0) {
                    host.sendEvent("roms", JSONObject().put("roms", roms))
                }
            }
            else -> {
                val connection = host.connection
                val images = withContext(Dispatchers.IO, IpodStudioCoroutine(host, null, 10)) as List<*>?
                if (images == null && !connection.isConnected()) {
                    // No photos could be read and the device is not connected.
                    connection.onAuthorize?.invoke()
                }
                // Sent even when reading failed, then with an empty images array.
                host.sendEvent(
                    "photos",
                    JSONObject()
                        .put("images", JSONArray(images ?: emptyList<Any?>()))
                        .put("title", Strings.localized("iPod collegato", "Connected iPod", "Aangesloten iPod")),
                )
            }
        }
        return Unit
    }
}
