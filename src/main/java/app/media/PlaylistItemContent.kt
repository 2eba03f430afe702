/*
 * Draws one square, selectable cover tile for items[index] in a lazy list. The cover loads through
 * produceState, which restarts when the name or the state's version value changes and starts as
 * null. Tapping the tile toggles the name in the shared selected list, and membership in that list
 * adds a border. A text badge sits at the bottom end whenever rockboxItems is non-empty, for every
 * index.
 */
package app.media

import a6.ArtSource
import covers.CoverSearchCoroutine
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class PlaylistItemContent(
    private val items: List<String>,
    private val model: DeviceSession,
    private val selected: SnapshotStateList<String>,
    private val state: State<Int?>,
    private val rockboxItems: List<String>,
) : ItemRenderer {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val name = items[index]
        val version = state.value
        val session = model
        // Keyed on session and name, remember reuses one producer instance across recompositions
        // of the same item.
        val coverFn = remember(session, name) {
            CoverSearchCoroutine(session, name, null, 25) as suspend ProduceStateScope<ImageBitmap?>.() -> Unit
        }
        // Version and name are the restart keys, so a new version value reloads the cover for the
        // same name.
        val coverState = produceState(null, version, name, coverFn)
        // Reading the snapshot list here subscribes the tile, so a change recomposes it and
        // rebuilds toggle with the current membership.
        val contains = selected.contains(name)
        val spacing = 3f
        val base = Modifier
        // aspectRatio(1f) keeps the tile square, and the border width matches the 3 dp padding.
        val sized = base.padding(spacing.dp).aspectRatio(1f)
        val framed = sized.background(Color(4294309367)).then(
            if (contains) base.border(spacing.dp, Color(4278219235)) else base
        )
        val toggle: () -> Unit = {
            if (contains) selected.remove(name) else selected.add(name)
        }
        Box(modifier = framed.clickable(onClick = toggle)) {
            val value = coverState.value
            // Until the producer supplies an image, only the background shows.
            if (value != null) {
                ArtSource(value, Modifier.fillMaxSize())
            }
            if (rockboxItems.isNotEmpty()) {
                Text(
                    text = "Rockbox",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .background(Color.DarkGray.copy(alpha = 0.55f))
                        .padding(horizontal = 4.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                )
            }
        }
    }
}
