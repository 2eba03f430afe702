package app.media

/**
 * Measured loudness for one track, with optional album values.
 *
 * @property trackLufs   loudness of the single track (LUFS)
 * @property trackPeak   peak of the single track
 * @property albumLufs   loudness of the whole album, if known
 * @property albumPeak   peak of the whole album, if known
 */
data class Level(
    val trackLufs: Double,
    val trackPeak: Double,
    val albumLufs: Double?,
    val albumPeak: Double?,
) {
    /**
     * Player gain (dB) that brings the track to -16 LUFS, clamped to the
     * range -20..12 dB.
     */
    val computeGain: Double
        get() = (-16.0 - trackLufs).coerceIn(-20.0, 12.0)
}
