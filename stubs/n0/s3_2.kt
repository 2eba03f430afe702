// Stand-in: Material3's SegmentedButton (single choice) under the code's short name, run in the code's composer.
package n0

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonColors
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import c1.compose
import c1.fn0
import c1.mod
import c1.slot2

object s3_2 {
    @JvmStatic fun a(
        scope: SingleChoiceSegmentedButtonRowScope, selected: Boolean, onClick: Any?, shape: Shape, modifier: Any?,
        enabled: Boolean, colors: Any?, border: Any?, icon: Any?, label: Any?, composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        val buttonColors = colors as SegmentedButtonColors? ?: SegmentedButtonDefaults.colors()
        with(scope) {
            // With no border given, the stroke always uses activeBorderColor. Material3 instead
            // takes colors.borderColor(enabled, selected), which changes with those two states.
            SegmentedButton(
                selected = selected,
                onClick = fn0(onClick),
                shape = shape,
                modifier = mod(modifier),
                enabled = default and 0x10 != 0 || enabled,
                colors = buttonColors,
                border = border as BorderStroke? ?: SegmentedButtonDefaults.borderStroke(buttonColors.activeBorderColor),
                icon = if (icon == null) ({ SegmentedButtonDefaults.Icon(selected) }) else slot2(icon),
                label = slot2(label),
            )
        }
    }
}
