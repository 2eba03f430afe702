// Stand-in: Material3's Checkbox under the code's short name, run in the code's composer.
package n0

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composer
import c1.compose
import c1.mod

object e0_2 {
    /**
     * This stub ignores changed, while Compose's compiled Checkbox reads those bits to skip
     * unchanged calls.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun a(
        checked: Boolean, onCheckedChange: Any?, modifier: Any?, enabled: Boolean, colors: Any?,
        composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        Checkbox(
            checked = checked,
            onCheckedChange = c1.fn(onCheckedChange),
            modifier = mod(modifier),
            enabled = default and 8 != 0 || enabled,
            colors = colors as CheckboxColors? ?: CheckboxDefaults.colors(),
        )
    }
}
