package app

import android.content.Context
import android.net.Uri
import java.io.OutputStream
import app.media.CastServer as Server

/** The cast file server as its connection task sees it: the shared file, the context that opens it, and bare status replies. */
object CastServer {
    /** Token, content URI and MIME type of the shared file, or null when nothing is shared. */
    val sharedMedia: Triple<String, Uri, String>?
        get() = Server.current

    val app: Context
        get() = Server.appContext!!

    /** A reply with [status] and no body; the connection closes after it. */
    @JvmStatic
    fun sendStatus(out: OutputStream, status: String) {
        out.write("HTTP/1.1 $status\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray(Charsets.ISO_8859_1))
        out.flush()
    }
}
