package covers

import app.media.AlbumInfo
import app.media.CoverArtLookup
import app.media.PlayerStateStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The cover searches' coroutine bodies, chosen by [kind]: 22 looks up the covers of the albums listed as missing one. */
class CoverSearchCoroutine(
    private val first: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            22 -> searchCovers(first as List<AlbumInfo>)
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    // Progress and status go to the screen's states; every cover found is kept for the screen to store.
    private suspend fun searchCovers(albums: List<AlbumInfo>) {
        CoverArtLookup.searchAndCountAlbums(
            albums,
            { PlayerStateStore.currentItem.value = it },
            {},
            { PlayerStateStore.errorMessage.value = it },
            { _, cover -> if (cover != null) PlayerStateStore.pendingCache.add(cover) },
        )
    }
}
