package app.media

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

/**
 * Constant broadband gain that offsets the equalizer's peak boost, so enabling the EQ
 * never raises the volume on its own: the peak of the boost-only frequency response,
 * in dB, is applied as a flat linear attenuation (1.0 when nothing boosts).
 */
internal class LoudnessGain(val channelCount: Int, private val sampleRate: Int) {
    var filters = emptyArray<BiquadCoefficients>()
    var leftHistory = DoubleArray(0)
    var rightHistory = DoubleArray(0)
    var gain = 1.0
        private set
    var bands: List<PeqBand>? = null
        private set

    fun recalculate(eqBands: List<PeqBand>?) {
        bands = eqBands
        // Skip a zero-gain filter before allocating its coefficient object.
        val nonZero = EqualizerBands.filterValid(eqBands ?: emptyList())
            .filter { it.gain != 0.0 }
        val active = nonZero
            .map { EqualizerBands.biquadFor(it, sampleRate) }
            .filter { it !== BiquadCoefficients.PASSTHROUGH }
            .toTypedArray()
        // History is reallocated only when the filter count changes, sized filters × channels; an
        // unchanged count keeps the old state.
        if (active.size != filters.size) {
            leftHistory = DoubleArray(active.size * channelCount)
            rightHistory = DoubleArray(active.size * channelCount)
        }
        filters = active

        val peaks = EqualizerBands.filterValid(nonZero)
            .filter { it.gain > 0.0 }
        // Only boosting bands count; the response is probed up to 20 kHz or 0.49 of the
        // sample rate, whichever is lower.
        val ceilingFreq = min(20_000.0, sampleRate * 0.49)
        val peakDb = if (peaks.isEmpty()) 0.0 else {
            // A 1/48-octave grid from 20 Hz, then each band's own centre frequency.
            var peak = 0.0
            var freq = 20.0
            // About 1.0145 per step, so 20 Hz to 20 kHz takes roughly 478 probes.
            val ratio = 2.0.pow(1.0 / 48)
            while (freq <= ceilingFreq) {
                peak = max(peak, EqualizerBands.responseDb(peaks, sampleRate, freq))
                freq *= ratio
            }
            // The grid can step past a narrow peak, so each boosting band's centre is probed as
            // well.
            for (band in peaks) if (band.freq <= ceilingFreq) {
                peak = max(peak, EqualizerBands.responseDb(peaks, sampleRate, band.freq))
            }
            peak
        }
        // A 6 dB peak gives 10^(-0.3) ≈ 0.501; no boost gives exactly 1.0.
        gain = 10.0.pow(-peakDb / 20)
    }
}
