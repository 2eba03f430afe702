/*
 * Draws one lazy-list row: the item's name as full-width clickable padded text, then a light grey
 * divider. The click handler is a SetValueAction built from the item and the shared key state. It
 * is remembered per item, so recomposition reuses it until the item changes.
 */
package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class MediaItemRow(
  private val items: List<NamedAction>,
  private val key: MutableState<Any?>
) : ItemRenderer {
  @Composable
  override fun invoke(scope: LazyItemScope, index: Int) {
    // index must lie within items, or this lookup throws.
    val item = items[index]
    Text(
      text = item.name,
      fontSize = 16.sp,
      modifier = Modifier
        .fillMaxWidth()
        .clickable(onClick = remember(item) { SetValueAction(item, key) } as () -> Unit)
        .padding(horizontal = 20.dp, vertical = 14.dp)
    )
    HorizontalDivider(color = Color(0xFFE5E5EA))
  }
}
