package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/** Label of the button that looks up more songs. */
internal fun lookUpMoreButton(
    remaining: Int,
    textColor: Color,
): @Composable RowScope.() -> Unit = {
    Text(
        text = Strings.select(
            "Cerca altri ${remaining} brani",
            "Look up ${remaining} more songs",
            "Nog ${remaining} nummers opzoeken",
        ),
        color = textColor,
        fontSize = 14.sp,
    )
}
