package studio

import java.io.Closeable

/** An open iPod session's [channel], given up (released, then closed) when the iPod is unmounted. */
class ConnectionHandle(val channel: Channel) {
    interface Channel : Closeable {
        fun release()
    }
}
