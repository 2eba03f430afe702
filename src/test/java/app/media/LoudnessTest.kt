package app.media

import kotlin.math.PI
import kotlin.math.sin
import org.junit.Assert.assertEquals
import org.junit.Test

class LoudnessTest {
    /** BS.1770: a 1 kHz sine at -20 dBFS in both channels measures -20 LUFS; silence falls to the -70 gate. */
    @Test fun sineAtMinus20dBMeasuresMinus20Lufs() {
        val meter = BiquadEnergyMeter(2, 48000)
        val frames = 48000 * 3
        val pcm = FloatArray(frames * 2) { (0.1 * sin(2 * PI * 1000 * (it / 2) / 48000)).toFloat() }
        meter.processSamples(pcm, frames)
        assertEquals(-20.0, MediaUtils2.computeLoudness(meter.smoothedEnergies()), 0.3)

        val quiet = BiquadEnergyMeter(2, 48000)
        quiet.processSamples(FloatArray(frames * 2), frames)
        assertEquals(-70.0, MediaUtils2.computeLoudness(quiet.smoothedEnergies()), 0.0)
    }
}
