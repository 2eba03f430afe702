// Stand-in: Material3 composables merged under one short name: Button (b), HorizontalDivider (d), OutlinedButton (g),
// TextButton (h) and CheckboxDefaults.colors (i), run in the code's composer with its defaults mask.
package n0

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import c1.compose
import c1.composeValue
import c1.fn0
import c1.mod
import c1.slot3

object o1_2 {
    @JvmStatic fun b(
        onClick: Any?, modifier: Any?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?, border: Any?,
        contentPadding: Any?, content: Any?, composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        Button(
            onClick = fn0(onClick),
            modifier = mod(modifier),
            enabled = default and 4 != 0 || enabled,
            shape = shape as Shape? ?: ButtonDefaults.shape,
            colors = colors as ButtonColors? ?: ButtonDefaults.buttonColors(),
            elevation = if (default and 0x20 != 0) ButtonDefaults.buttonElevation() else elevation as androidx.compose.material3.ButtonElevation?,
            border = border as BorderStroke?,
            contentPadding = contentPadding as PaddingValues? ?: ButtonDefaults.ContentPadding,
            content = slot3<RowScope>(content),
        )
    }

    @JvmStatic fun d(modifier: Any?, thickness: Float, color: Any?, composer: Composer, changed: Int, default: Int) =
        compose(composer) {
            HorizontalDivider(
                modifier = mod(modifier),
                thickness = if (default and 2 != 0) DividerDefaults.Thickness else thickness.dp,
                color = if (default and 4 != 0) DividerDefaults.color else c1.col(color),
            )
        }

    @JvmStatic fun g(
        onClick: Any?, modifier: Any?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, contentPadding: Any?,
        content: Any?, composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        OutlinedButton(
            onClick = fn0(onClick),
            modifier = mod(modifier),
            enabled = default and 4 != 0 || enabled,
            shape = shape as Shape? ?: ButtonDefaults.outlinedShape,
            colors = colors as ButtonColors? ?: ButtonDefaults.outlinedButtonColors(),
            border = if (default and 0x40 != 0) ButtonDefaults.outlinedButtonBorder(default and 4 != 0 || enabled) else border as BorderStroke?,
            contentPadding = contentPadding as PaddingValues? ?: ButtonDefaults.ContentPadding,
            content = slot3<RowScope>(content),
        )
    }

    /**
     * This stub takes no elevation or content padding, so TextButton always gets its own defaults:
     * no elevation and ButtonDefaults.TextButtonContentPadding. The library function lets the
     * caller set both.
     */
    @JvmStatic fun h(
        onClick: Any?, modifier: Any?, enabled: Boolean, shape: Any?, colors: Any?, border: Any?, content: Any?,
        composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        TextButton(
            onClick = fn0(onClick),
            modifier = mod(modifier),
            enabled = default and 4 != 0 || enabled,
            shape = shape as Shape? ?: ButtonDefaults.textShape,
            colors = colors as ButtonColors? ?: ButtonDefaults.textButtonColors(),
            border = border as BorderStroke?,
            content = slot3<RowScope>(content),
        )
    }

    /** TextButton for the code's plain composables. */
    @Composable fun h(onClick: Any?, content: Any?) = TextButton(onClick = fn0(onClick), content = slot3<RowScope>(content))

    /**
     * Only the checked color is passed on, so every other checkbox color keeps CheckboxDefaults'
     * theme value. The library function accepts each of them.
     */
    @JvmStatic fun i(checkedColor: Any?, composer: Composer): CheckboxColors =
        composeValue(composer) { CheckboxDefaults.colors(checkedColor = c1.col(checkedColor)) }
}
