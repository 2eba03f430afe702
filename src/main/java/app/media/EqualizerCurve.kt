package app.media

import kotlin.math.ln

/** The 10-band graphic curve as a function of frequency. */
object EqualizerCurve {
    /** The gain in dB at [frequency] Hz: linear between the bands on a log-frequency axis, flat beyond the ends. */
    fun interpolateGain(frequency: Double, gains: List<Float>): Double {
        val bands = AudioEffectsManager.bandFrequencies
        val count = minOf(bands.size, gains.size)
        if (count == 0) return 0.0
        if (frequency <= bands[0]) return gains[0].toDouble()
        for (i in 1 until count) {
            if (frequency <= bands[i]) {
                val t = (ln(frequency) - ln(bands[i - 1])) / (ln(bands[i]) - ln(bands[i - 1]))
                return gains[i - 1] + (gains[i] - gains[i - 1]) * t
            }
        }
        return gains[count - 1].toDouble()
    }
}
