package app.media

/**
 * A track's measured loudness and peak, with its album's when known: what the converters call
 * [Level]. The constructor takes the names ConversionJob passes, in the same order.
 */
class LoudnessLevel(peakLin: Double, rmsLin: Double, gainDb: Double?, peakDb: Double?) {
    val trackLufs = peakLin
    val trackPeak = rmsLin
    val albumLufs = gainDb
    val albumPeak = peakDb

    override fun toString() = "LoudnessLevel(trackLufs=$trackLufs, trackPeak=$trackPeak, albumLufs=$albumLufs, albumPeak=$albumPeak)"

    companion object {
        /** The player gain of [Level.computeGain]. */
        @JvmStatic
        fun computeGain(level: LoudnessLevel): Double =
            Level(level.trackLufs, level.trackPeak, level.albumLufs, level.albumPeak).computeGain
    }
}
