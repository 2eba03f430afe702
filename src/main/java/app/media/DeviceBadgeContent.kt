/*
 * Renders one device entry as a composable lambda for the given model, comparing it against the
 * selected model. Kind 0 draws a column with a display name and the model code, with bold
 * colouring when selected; any other kind draws only a check mark, and only for the selected
 * model.
 */
package app.media

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Content of a device choice: the model's display name and code, or a check mark on the selected model.
class DeviceBadgeContent(
    private val requiredModel: IpodModel,
    private val selectedDeviceReadOnly: IpodModel,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Skips recomposition when the low two flag bits equal 2 and the composer allows skipping,
        // leaving the previous output in place.
        if ((flags and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        c1.compose(composer) { when (kind) {
            0 -> {
                Column {
                    val model = requiredModel
                    val nameLabel = model.getName()
                    // Models at these ordinals get fixed names; every other model is named through
                    // its family.
                    val displayName = when (model.ordinal) {
                        4 -> "iPod video 5G"
                        6 -> "iPod classic 6/7"
                        9 -> "Game Boy Color"
                        12 -> "Super Nintendo"
                        13 -> "Game Boy Advance SP"
                        14 -> "PlayStation"
                        else -> {
                            // first throws if no family lists the model.
                            val family = IpodFamily.entries.first { model in it.models }
                            // Only the IPOD family prefixes the label with "iPod ".
                            if (family == IpodFamily.IPOD) "iPod $nameLabel" else nameLabel
                        }
                    }
                    val isSelected = requiredModel == selectedDeviceReadOnly
                    Text(
                        text = displayName,
                        color = if (isSelected) SelectedColor else Color(0xFF1D1D1F),
                        fontSize = 15.sp,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    )
                    Text(
                        text = requiredModel.getCode(),
                        color = Color(0xFF8A8A8E),
                        fontSize = 12.sp,
                    )
                }
            }
            else -> {
                // Nothing is drawn for unselected models, so the slot stays empty.
                if (requiredModel == selectedDeviceReadOnly) {
                    Text(
                        text = "✓",
                        color = SelectedColor,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
        } }
    }

}
