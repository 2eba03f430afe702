/*
 * Fills a lazy grid with all track cells first, then all folder cells. The index passed to each
 * renderer restarts at zero within its own block.
 */
package app.media

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableIntState

class TrackGridContent(val tracks: List<ItemInfo>, val folders: List<ItemInfo>, val state: IPodConnection, val selectedKeys: Cache, val sortOrder: MutableIntState, val expandedKeys: Cache) : Function1<LazyGridScope, Unit> {
    override fun invoke(lazyGrid: LazyGridScope) {
        lazyGrid.items(tracks.size) { index -> ListItemRenderer(tracks, state, selectedKeys, sortOrder, index) }
        lazyGrid.items(folders.size) { index -> PlaylistItemContent(folders, state, expandedKeys, sortOrder, tracks, index) }
    }
}
