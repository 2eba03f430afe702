package app.media

/** A loudness measurement's result, turned into the player gain and posted to [callback]. */
class DurationCallbackWrapper(private val library: LocalMusicLibrary, private val callback: DurationCallback) : (LoudnessLevel?) -> Unit {
    override fun invoke(level: LoudnessLevel?) {
        library.player.post(DurationResult(callback, library, level?.let { LoudnessLevel.computeGain(it) }))
    }
}
