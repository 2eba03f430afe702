package covers

import app.media.AlbumInfo
import app.media.CoverArtLookup
import app.media.CoverLookupAction
import app.media.SkipReason
import app.media.framed
import kotlin.jvm.internal.Ref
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

    // Progress and status go to the screen's states; each album's answer goes through CoverLookupAction (out of the
    // queue, counted, logged), which keeps every cover found for the screen to store.
    private suspend fun searchCovers(albums: List<AlbumInfo>) {
        val answered = CoverLookupAction(albums.indices.toCollection(LinkedHashSet()), { PlayerStateStore.listCache.run { clear(); addAll(it) } }, albums,
            Ref.IntRef(), { PlayerStateStore.currentItem.value = it }, { PlayerStateStore.pendingCache.add(it) })
        framed<Boolean> {
            CoverArtLookup.searchAndCountAlbums(
                albums,
                { PlayerStateStore.currentItem.value = it },
                {},
                { PlayerStateStore.errorMessage.value = it },
                { album, cover -> answered(albums.indexOf(album), SkipReason(cover, PlayerStateStore.errorMessage.value as String? ?: "")) },
                it,
            )
        }
    }
}
