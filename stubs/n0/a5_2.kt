// Stand-in: Material3's Surface under the code's short name, run in the code's composer.
package n0

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import c1.compose
import c1.mod
import c1.slot2

object a5_2 {
    @JvmStatic fun a(
        modifier: Any?, shape: Any?, color: Any?, contentColor: Any?, tonalElevation: Float, shadowElevation: Float,
        content: Any?, composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        val surfaceColor = if (default and 4 != 0) MaterialTheme.colorScheme.surface else c1.col(color)
        // No border is passed to Surface in this stub, so a surface drawn here never has one,
        // unlike Material3's Surface, which takes a border argument.
        Surface(
            modifier = mod(modifier),
            shape = shape as Shape? ?: RectangleShape,
            color = surfaceColor,
            contentColor = if (default and 8 != 0) contentColorFor(surfaceColor) else c1.col(contentColor),
            tonalElevation = if (default and 0x10 != 0) 0.dp else tonalElevation.dp,
            shadowElevation = if (default and 0x20 != 0) 0.dp else shadowElevation.dp,
            content = slot2(content),
        )
    }
}
