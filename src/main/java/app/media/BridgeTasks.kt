package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

// The bridge's coroutine bodies. The trailing continuation of each is the slot the compiled lambdas carried; it is not used.

/** A page request: the source loader answers it with the ticket and generation the page sent. */
fun RequestTask(source: String, host: IpodWebBridge, body: Map<String, Any?>, ticket: Int, generation: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { SourceLoader(source, host, body, ticket, generation).run() }

/** The bridge's own work on the page: 1 the about box, 2 the ROM list, 3 the photos of the device. */
fun BridgeTask(host: IpodWebBridge, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { IpodCoroutine(host, kind)(this) }

/** Looks up the lyrics of the track now starting and sends them to the page (trackImport). */
fun LyricsTask(host: IpodWebBridge, title: Ref.ObjectRef<String>, artist: Ref.ObjectRef<String>, album: String, seconds: Double, generation: String, continuation: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { trackImport(host, title, artist, album, seconds, generation) }

/** Runs a script in the page (kind 4: the script kept until the page was ready). */
class ScriptRunnable(private val host: IpodWebBridge, private val script: String, private val kind: Int) : Runnable {
    override fun run() {
        host.webView?.runJavascript(script)
    }
}
