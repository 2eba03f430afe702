// Plain stand-in: Compose's holder of the current platform text-input session (internal): c is the session.
package i0

class c_2 {
    @JvmField var c: Any? = null
}
