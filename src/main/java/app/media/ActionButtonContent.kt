/*
 * Renders an action button's label as one Text whose wording is chosen by variant and count.
 * Variant 0 shows a bin label with the count in parentheses, while variants 1, 2 and any other
 * value choose singular or plural phrasing for covers, albums or songs. Each label passes three
 * translations to pick.
 */
package app.media

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

internal class ActionButtonContent(
    private val count: Int,
    private val variant: Int,
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        // Only variant 0 sets its own colour at 14 sp; the other branches keep the default colour
        // at 15 sp.
        when (variant) {
            0 -> Text(
                text = pick("Cestino ($count)", "Bin ($count)", "Prullenbak ($count)"),
                color = Color(0xFF0071E3),
                fontSize = 14.sp,
            )
            1 -> Text(
                text = if (count == 1) {
                    pick("Aggiungi 1 copertina", "Add 1 cover", "1 hoesje toevoegen")
                } else {
                    pick("Aggiungi $count copertine", "Add $count covers", "$count hoesjes toevoegen")
                },
                fontSize = 15.sp,
            )
            2 -> Text(
                text = if (count == 1) {
                    pick("Unisci 1 album", "Join 1 album", "1 album samenvoegen")
                } else {
                    pick("Unisci $count album", "Join $count albums", "$count albums samenvoegen")
                },
                fontSize = 15.sp,
            )
            else -> Text(
                text = if (count == 1) {
                    pick("Scrivi 1 brano", "Write 1 song", "1 nummer schrijven")
                } else {
                    pick("Scrivi $count brani", "Write $count songs", "$count nummers schrijven")
                },
                fontSize = 15.sp,
            )
        }
    }
}
