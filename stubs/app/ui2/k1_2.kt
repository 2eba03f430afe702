// Stand-in: Compose foundation's press handler of a tap-and-press detector (internal): a press marks the state pressed
// and tells the interaction source.
package app.ui2

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

@Suppress("UNCHECKED_CAST")
class k1_2(
    @JvmField val channel: b8.d_2,
    @JvmField val pressed: MutableState<Any?>,
    @JvmField val interaction: MutableInteractionSource,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, offset: Any?, completion: Any?): Any? {
        (pressed as MutableState<Any?>).value = true
        interaction.tryEmit(PressInteraction.Press(offset as Offset))
        return Unit
    }
}
