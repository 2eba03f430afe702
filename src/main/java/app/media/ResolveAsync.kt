/*
 * Starts one async conversion in the given scope for each track that passes shouldResolve, then
 * awaits them in order. The result has the same size and order as tracks, with null for skipped
 * tracks.
 */
package app.media

import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal suspend fun resolveAsync(
    tracks: List<IPodImport>,
    scope: CoroutineScope,
    shouldResolve: (IPodImport) -> Boolean,
    chapterTracker: e8.f_2,
    ipodTracks: File,
    smbMediaRoot: Context,
    getDirectivesData: (IPodImport) -> Boolean,
    deviceCheckerCallback: Any,
    authorizedStateCloseAuth: Int,
    playbackStartIndexPersist: suspend (String, Double) -> Unit,
    redeemNowCallback: kotlin.jvm.internal.w_2,
    lastLocation: Long,
    currentTrackIndex: kotlin.jvm.internal.v_2,
) = tracks.mapIndexed { index, track ->
    if (!shouldResolve(track)) return@mapIndexed null
    // Every job is started before any await, so conversions run concurrently. If one job fails,
    // its await rethrows and later results are not collected.
    scope.async {
        convertCoroutine(
            chapterTracker,
            ipodTracks,
            track,
            index,
            smbMediaRoot,
            getDirectivesData,
            deviceCheckerCallback,
            authorizedStateCloseAuth,
            playbackStartIndexPersist,
            redeemNowCallback,
            lastLocation,
            currentTrackIndex,
        )
    }
}.map { it?.await() }
