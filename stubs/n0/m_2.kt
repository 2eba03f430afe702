// Stand-in: Material3's DropdownMenu (a) and DropdownMenuItem (b) under one short name, run in the code's composer.
package n0

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import c1.compose
import c1.fn0
import c1.mod
import c1.slot2
import c1.slot2OrNull
import c1.slot3

object m_2 {
    /**
     * The changed flags are never read here, though the compiled Material3 DropdownMenu uses them
     * to skip arguments that the caller marks as unchanged.
     */
    @JvmStatic fun a(
        expanded: Boolean, onDismissRequest: Any?, modifier: Any?, offset: Long, scrollState: Any?, properties: Any?,
        shape: Any?, containerColor: Any?, tonalElevation: Float, shadowElevation: Float, content: Any?,
        composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = fn0(onDismissRequest),
            modifier = mod(modifier),
            offset = if (default and 8 != 0) DpOffset(0.dp, 0.dp) else DpOffset(Float.fromBits((offset shr 32).toInt()).dp, Float.fromBits(offset.toInt()).dp),
            scrollState = scrollState as ScrollState? ?: rememberScrollState(),
            properties = properties as PopupProperties? ?: PopupProperties(focusable = true),
            shape = shape as Shape? ?: MenuDefaults.shape,
            containerColor = if (default and 0x80 != 0) MenuDefaults.containerColor else c1.col(containerColor),
            tonalElevation = if (default and 0x100 != 0) MenuDefaults.TonalElevation else tonalElevation.dp,
            shadowElevation = if (default and 0x200 != 0) MenuDefaults.ShadowElevation else shadowElevation.dp,
            content = slot3<ColumnScope>(content),
        )
    }

    @JvmStatic fun b(
        text: Any?, onClick: Any?, modifier: Any?, leadingIcon: Any?, trailingIcon: Any?, enabled: Boolean,
        colors: Any?, contentPadding: Any?, composer: Composer, changed: Int, default: Int,
    ) = compose(composer) {
        DropdownMenuItem(
            text = slot2(text),
            onClick = fn0(onClick),
            modifier = mod(modifier),
            leadingIcon = slot2OrNull(leadingIcon),
            trailingIcon = slot2OrNull(trailingIcon),
            enabled = default and 0x20 != 0 || enabled,
            colors = colors as MenuItemColors? ?: MenuDefaults.itemColors(),
            contentPadding = contentPadding as PaddingValues? ?: MenuDefaults.DropdownMenuItemContentPadding,
        )
    }
}
