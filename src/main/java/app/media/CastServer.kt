package app.media

import android.content.Context
import android.net.Uri
import java.io.OutputStream
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket

/** Serves the phone's file being cast over HTTP on the local network (the shared runnable's kinds 23 and 24 accept and answer). */
object CastServer {
    @Volatile var appContext: Context? = null
    @Volatile var serverSocket: ServerSocket? = null
    /** The shared file: URL token, content URI and MIME type. */
    @Volatile var current: Triple<String, Uri, String>? = null

    val sharedMedia: Triple<String, Uri, String>? get() = current
    val app: Context get() = appContext!!

    /** The phone's IPv4 address on the local network, null without one. */
    fun localIpAddress(): String? = runCatching {
        NetworkInterface.getNetworkInterfaces().toList().filter { it.isUp && !it.isLoopback }
            .flatMap { it.inetAddresses.toList() }.firstOrNull { it is Inet4Address && it.isSiteLocalAddress }?.hostAddress
    }.getOrNull()

    fun acceptLoop(socket: ServerSocket) = androidx.core.app.a_2(23, socket).run()

    fun sendStatus(out: OutputStream, status: String) {
        out.write("HTTP/1.1 $status\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray(Charsets.UTF_8))
        out.flush()
    }
}
