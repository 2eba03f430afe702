package app.media

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** The media jobs' coroutine bodies, chosen by [kind]: 2 looks up the "Complete artists and albums" songs on MusicBrainz. */
class MediaImportJob(
    private val items: List<*>,
    @Suppress("UNUSED_PARAMETER") model: IpodWebBridge,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            2 -> lookUpTags()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }

    // One song at a time, as MusicBrainz takes one request a second; each answer goes to the run's result handler.
    private suspend fun lookUpTags() {
        val onResult = FunctionAdapter(Ref.IntRef(), items, 6)
        items.forEachIndexed { index, track ->
            PlaybackState.pending.add(track)
            val ref = try {
                ActionLambda(1, track!!).run() as TrackRef
            } finally {
                PlaybackState.pending.remove(track)
            }
            if (ref.label == "offline") PlaybackController.unreachable.value = true
            onResult(index, ref)
        }
    }
}
