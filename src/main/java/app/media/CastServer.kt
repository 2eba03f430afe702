package app.media

import android.content.Context
import android.net.Uri
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.ServerSocket

/** The local HTTP server a cast receiver fetches the playing file from: its socket, accept loop and the one shared file. */
object CastServer {
    @JvmField var appContext: Context? = null
    @JvmField var serverSocket: ServerSocket? = null

    /** Token (the URL path), content URI and MIME type of the shared file; each share replaces it. */
    @Volatile @JvmField var current: Triple<String, Uri, String>? = null

    /** Accepts connections until [socket] closes, each served on its own thread. */
    @JvmStatic
    fun acceptLoop(socket: ServerSocket) = androidx.core.app.SharedRunnable(23, socket).run()

    /** The address receivers reach this machine at; null finds it on the LAN ([localIpAddress]). */
    @JvmField var host: String? = null

    /** [host], else the first site-local IPv4 address of an active Wi-Fi, Ethernet or hotspot interface, or null. */
    @JvmStatic
    fun localIpAddress(): String? = host ?: runCatching {
        NetworkInterface.getNetworkInterfaces().toList()
            .filter { it.isUp && !it.isLoopback && (it.name.startsWith("wlan") || it.name.startsWith("eth") || it.name.startsWith("ap")) }
            .flatMap { it.inetAddresses.toList() }
            .filterIsInstance<Inet4Address>().firstOrNull { it.isSiteLocalAddress }?.hostAddress
    }.getOrNull()
}
