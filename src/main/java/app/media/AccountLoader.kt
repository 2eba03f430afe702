package app.media

import android.content.Context
import androidx.compose.runtime.MutableState

private suspend fun accountLoader(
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
    // Tracks are resolved one after another in list order, one result per track, before processing
    // starts.
    val iphons =
        tracks.map { track: MediaEntry ->
            IpodSync.resolveTrackInfo(context, ipodConnection, track)
        }

    // The set of ids is taken once before syncing, so tracks added during the sync are not in it;
    // duplicate ids collapse.
    val exisitngSongIds =
        ipodConnection.tracks.map { it.trackId }.toSet()

    // The save action receives the original tracks, not the resolved list.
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
