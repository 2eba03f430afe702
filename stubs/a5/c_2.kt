// Plain stand-in: datatransport's DefaultScheduler (c its backend registry, e its synchronization guard, f its logger).
package a5

import java.util.logging.Logger

class c_2(@JvmField val c: Registry, @JvmField val e: Any?) : e_2() {
    /** The backends by name (a looks one up, null when none is registered). */
    fun interface Registry {
        fun a(name: String?): Any?
    }

    companion object {
        @JvmField val f: Logger = Logger.getLogger("TransportRuntime")
    }
}
