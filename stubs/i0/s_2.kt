// Plain stand-in: Compose's platform text-input session (internal): the view, the request and the input method handle.
package i0

class s_2(@JvmField val view: android.view.View, @JvmField val request: b_2, @JvmField val handle: n_2)
