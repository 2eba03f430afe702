// Stand-in: a merged reader lambda of Compose's under the code's short name; kind 2 reads a state's value.
package a0

import androidx.compose.runtime.State

class o_2(private val kind: Int, private val state: Any?) : () -> Any? {
    override fun invoke(): Any? = (state as State<*>).value
}
