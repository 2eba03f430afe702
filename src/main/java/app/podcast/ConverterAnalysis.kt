package app.podcast

import android.content.Context
import app.media.Pick
import app.media.TrackAnalysis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import ui.TrackPrepareTask

/**
 * Case 9 as ConversionJob builds it (picks, permits, context, continuation, 9): every pick's
 * loudness, all started at once and returned in the picks' order.
 */
@Suppress("UNUSED_PARAMETER")
fun PodcastCoroutine(
    tracks: List<Pick>,
    permits: Semaphore,
    context: Context,
    continuation: Any?,
    caseIndex: Int,
): suspend CoroutineScope.() -> List<TrackAnalysis?> =
    { tracks.map { async(block = TrackPrepareTask(permits, it, context, null)) }.awaitAll() }
