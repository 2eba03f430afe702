// Stand-in: Material3's DropdownMenuItem in its compiled form, as the code calls it with the composer, its
// changed flags and its defaults mask; it runs the real DropdownMenuItem in that composer.
package androidx.compose.material3

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

fun DropdownMenuItem(
    text: Any?, onClick: () -> Unit, modifier: Modifier?, leadingIcon: Any?, trailingIcon: Any?, enabled: Boolean,
    colors: MenuItemColors?, contentPadding: PaddingValues?, composer: Composer, changed: Int, default: Int,
) = c1.compose(composer) {
    DropdownMenuItem(
        text = c1.slot2(text),
        onClick = onClick,
        modifier = modifier ?: Modifier,
        leadingIcon = c1.slot2OrNull(leadingIcon),
        trailingIcon = c1.slot2OrNull(trailingIcon),
        enabled = default and 0x20 != 0 || enabled,
        colors = colors ?: MenuDefaults.itemColors(),
        contentPadding = contentPadding ?: MenuDefaults.DropdownMenuItemContentPadding,
    )
}
