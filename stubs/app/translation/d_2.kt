// Plain stand-in: Compose's AndroidContentCaptureManager under its short name (d: the Compose view; c(): its current
// semantics nodes by id, f looks one up); this build captures no content, so no node is ever found.
package app.translation

import android.view.View

class d_2(@JvmField val d: View) {
    fun c(): Nodes = Nodes { null }

    fun interface Nodes {
        fun f(id: Int): Any?
    }
}
