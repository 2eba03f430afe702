/*
 * Acts as the completion callback for one album's cover lookup and is invoked with the album's
 * position in albums and its result. It drops that position from the shared pending set, reports
 * the remaining pending albums, and advances and reports the shared counter. It then logs the
 * outcome and passes any found query on.
 */
package app.media

import android.util.Log
import kotlin.jvm.internal.Ref

internal class CoverLookupAction(
    private val pendingIndices: LinkedHashSet<Int>,
    private val onQueueChanged: (List<AlbumInfo>) -> Unit,
    private val albums: List<AlbumInfo>,
    private val counter: Ref.IntRef,
    private val onIndexChanged: (Int) -> Unit,
    private val onAlbumFound: (ArtworkQuery) -> Unit,
) : (Int, SkipReason) -> Unit {
    override fun invoke(index: Int, result: SkipReason) {
        val item = result.item
        pendingIndices.remove(index)
        onQueueChanged.invoke(pendingIndices.map { albums[it] })
        val current = ++counter.element
        onIndexChanged.invoke(current)
        val album = albums[index]
        Log.i("CoverLookup", "${album.album}${album.artist} (${album.trackIds.size} songs): ${item?.let { "found «${it.title}${it.artist} (${it.source})" } ?: "not found (${result.reason})"}")
        if (item != null) {
            // The found query's score is overwritten with the album's position in albums before it
            // is handed to onAlbumFound.
            item.score = index
            onAlbumFound.invoke(item)
        }
    }
}
