package app.podcast

import android.content.Context
import app.media.Pick
import app.media.TrackAnalysis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * Case 9 as ConversionJob builds it (picks, permits, context, continuation, 9): the class's case 9 (every pick's
 * loudness, all started at once, in the picks' order), typed as ConversionJob reads its result.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun PodcastCoroutine(
    tracks: List<Pick>,
    permits: Semaphore,
    context: Context,
    continuation: Any?,
    caseIndex: Int,
): suspend CoroutineScope.() -> List<TrackAnalysis?> {
    val block = PodcastCoroutine(tracks as Any?, permits as Any?, context as Any?, caseIndex)
    return { block(this) as List<TrackAnalysis?> }
}
