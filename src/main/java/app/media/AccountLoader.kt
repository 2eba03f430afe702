/*
 * Turns a list of media entries into a running import. Each entry is first resolved into track
 * info, and a set of the track ids already on the connection is captured. Both are then passed to
 * startProcessingWithDefaults together with the screen's states. The save action it receives calls
 * IpodSync.syncPages with that id set and the page it is given. AccountLoader wraps this as a
 * suspend function of a CoroutineScope and casts its untyped states to the types accountLoader
 * expects.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal suspend fun accountLoader(
    tracks: List<MediaEntry>,
    ipodConnection: IPodConnection,
    context: Context,
    scope: MutableState<Boolean?>,
    listState: ScreenState,
    loading: MutableState<Boolean?>,
    loaded: MutableState<Int?>,
    songs: MutableState<Int?>,
    matched: MutableState<Int?>,
    running: MutableState<Boolean?>,
    closeReachedChapter: a1.w_2,
    busy: MutableState<Boolean?>,
    scanInProgress: MutableState<Boolean?>,
    live: MutableState<Boolean?>,
    error: MutableState<Boolean?>,
) {
    // Entries are resolved one after another, in list order, before any processing starts, so the
    // result keeps the same size and order as tracks.
    val iphons =
        tracks.map { track: MediaEntry ->
            IpodSync.resolveTrackInfo(context, ipodConnection, track)
        }

    // toSet builds a new set at this point, so tracks added to the connection later do not appear
    // in what the save action receives.
    val exisitngSongIds =
        ipodConnection.tracks.map { it.trackId }.toSet()

    // Arguments are positional, so their order must match startProcessingWithDefaults exactly;
    // swapping two states of the same type would still compile.
    startProcessingWithDefaults(
        listState,
        loading,
        loaded,
        scope,
        songs,
        matched,
        running,
        ipodConnection,
        context,
        closeReachedChapter,
        busy,
        scanInProgress,
        live,
        error,
        iphons,
        saveAction = { updaterPage ->
            IpodSync.syncPages(ipodConnection, tracks, context, exisitngSongIds, scope, updaterPage)
        },
    )
}

/**
 * The picked list as ScanResultHandler launches it: [accountLoader] over the list (its entries), with the screen's
 * states in the import step's order.
 */
@Suppress("UNCHECKED_CAST")
class AccountLoader(
    private val entries: List<Any>, private val iPod: IPodConnection, private val context: Context,
    private val tracks: MutableState<*>, @Suppress("UNUSED_PARAMETER") bridge: IpodWebBridge,
    private val allFolders: MutableState<*>, private val allTags: MutableState<*>, private val discoveredMediaPaths: MutableState<*>,
    private val connectionError: MutableState<*>, private val scanProgress: MutableState<*>, private val stateList: a1.w_2,
    private val pendingImportUri: MutableState<*>, private val pendingTitle: MutableState<*>,
    private val pendingArtist: MutableState<*>, private val pendingAlbum: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The CoroutineScope argument is not used. The casts are unchecked because generic types are
     * erased, so a state of the wrong type fails only when its value is later read or written as
     * Boolean or Int.
     */
    override suspend fun invoke(scope: CoroutineScope) = accountLoader(
        entries as List<MediaEntry>, iPod, context, allTags as MutableState<Boolean?>, ScreenState,
        tracks as MutableState<Boolean?>, allFolders as MutableState<Int?>, discoveredMediaPaths as MutableState<Int?>,
        connectionError as MutableState<Int?>, scanProgress as MutableState<Boolean?>, stateList,
        pendingImportUri as MutableState<Boolean?>, pendingTitle as MutableState<Boolean?>, pendingArtist as MutableState<Boolean?>,
        pendingAlbum as MutableState<Boolean?>,
    )
}
