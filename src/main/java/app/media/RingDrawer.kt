/*
 * Draws a circle outlined with a 2 dp stroke in PanelColor that fades as progress rises;
 * drawCircle's defaults center it and fit it to the smaller side of the scope.
 */
package app.media

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RingDrawer(private val progress: Float) : Function1<Any?, Any?> {
    override fun invoke(invocation: Any?): Any? {
        val canvas = invocation as DrawScope
        val c = PanelColor
        // Alpha is (1 - progress) * 0.9: progress 0 gives 0.9, 0.5 gives 0.45, and 1 gives fully
        // transparent.
        val alpha = (1 - this.progress) * 0.9f
        val r = with(canvas) { 2.dp.toPx() }
        val style = Stroke(width = r)
        canvas.drawCircle(color = c.copy(alpha = alpha), style = style)
        return Unit
    }
}
