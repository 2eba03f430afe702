// Plain stand-in: one of Compose foundation's drag nodes (internal); o0(node, params) gives the gesture its parameters.
package v

class i_2 {
    companion object {
        @JvmStatic fun o0(node: i_2, params: d_2): Any? = params
    }
}
