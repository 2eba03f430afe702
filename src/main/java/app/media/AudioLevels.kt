/*
 * Measured audio levels: optional peak, RMS, raw samples and tags.
 */
package app.media

class AudioLevels(
    val peak: Double?, val rms: Double, val samples: DoubleArray, val tags: AudioTags
)
