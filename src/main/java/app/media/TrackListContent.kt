/*
 * Fills a lazy list with one item per track, using a single SyncItemContent built from the tracks
 * and the selected and playing ids.
 */
package app.media

import androidx.compose.foundation.lazy.LazyListScope

class TrackListContent(
    val tracks: List<Song5>,
    val selectedId: Long,
    val playingId: Long
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val itemCount = tracks.size
        val itemContent = SyncItemContent(tracks, selectedId, playingId)
        listScope.items(itemCount, itemContent = itemContent)
    }
}
