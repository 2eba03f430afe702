/*
 * Runs interleaved float samples through two cascaded biquad filters per channel and tracks the
 * largest absolute raw sample in peak. Squared filter output from every channel goes into one
 * running sum, and every blockSize frames that sum divided by blockSize is stored as one block
 * energy. Filter history, the partial sum and the frame count persist between calls, so a stream
 * can be fed in chunks of any size. smoothedEnergies then averages the stored blocks four at a
 * time.
 */
package app.media

import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.tan

class BiquadEnergyMeter(private val channels: Int, sampleRate: Int) {
    private val a = DoubleArray(3)
    private val b = DoubleArray(3)
    /**
     * The second stage's numerator is fixed, and init computes only its denominator.
     */
    private val b2 = doubleArrayOf(1.0, -2.0, 1.0)
    private val a2 = DoubleArray(3)
    /**
     * Eight history slots per channel: 0–1 hold the first stage's past inputs, 2–3 its past
     * outputs, 4–5 the second stage's past inputs and 6–7 its past outputs.
     */
    private val s = Array(channels) { DoubleArray(8) }

    var peak = 0.0
    private val blockEnergies = ArrayList<Double>()
    /**
     * One block is a tenth of a second by integer division, for example 48000 Hz gives 4800
     * frames.
     */
    private var blockSize = sampleRate / 10

    var framesInBlock = 0
    var sum = 0.0

    init {
        // high-shelf pre-filter
        val q = 0.7071752369554196
        val db = 3.999843853973347
        val gain = 10.0.pow(db / 20)
        val k = tan(5284.078578647628 / sampleRate)
        val vh = gain
        val vb = gain.pow(0.4996667741545416)
        // Dividing by a0 normalizes the coefficients so that a[0] is 1.
        val a0 = 1 + k / q + k * k
        b[0] = (vh + vb * k / q + k * k) / a0
        b[1] = 2 * (k * k - vh) / a0
        b[2] = (vh - vb * k / q + k * k) / a0
        a[0] = 1.0
        a[1] = 2 * (k * k - 1) / a0
        a[2] = (1 - k / q + k * k) / a0
        // 38.13Hz high-pass fillter on 1 or more channels
        val q2 = 0.5003270373238773
        val k2 = tan(119.8061151453059 / sampleRate)
        val a0_2 = 1 + k2 / q2 + k2 * k2
        this.a2[0] = 1.0
        this.a2[1] = 2 * (k2 * k2 - 1) / a0_2
        this.a2[2] = (1 - k2 / q2 + k2 * k2) / a0_2
    }

    /** The same as [processSamples], as the loudness scan calls it. */
    fun process(data: FloatArray, frameCount: Int) = processSamples(data, frameCount)

    fun processSamples(data: FloatArray, frameCount: Int) {
        for (index in 0 until frameCount) {
            for (ch in 0 until channels) {
                val stateOffset = s[ch]
                // Samples are interleaved, so in stereo frame 3 channel 1 is read from index 7.
                var v = data[index * channels + ch].toDouble()
                if (abs(v) > peak) peak = abs(v)
                val w = b[0] * v + b[1] * stateOffset[0] + b[2] * stateOffset[1] - a[1] * stateOffset[2] - a[2] * stateOffset[3]

                // Shift the history only after w is computed, because w needs the previous values.
                stateOffset[1] = stateOffset[0]
                stateOffset[0] = v
                stateOffset[3] = stateOffset[2]

                stateOffset[2] = w
                v = w

                val result = b2[0] * v + b2[1] * stateOffset[4] + b2[2] * stateOffset[5] -
                            a2[1] * stateOffset[6] - a2[2] * stateOffset[7]
                stateOffset[5] = stateOffset[4]
                stateOffset[4] = v
                stateOffset[7] = stateOffset[6]
                stateOffset[6] = result
                // All channels add into one sum, so a block's energy is the channel total per
                // frame.
                sum += result * result
            }
            framesInBlock++

            if (framesInBlock == blockSize) {
                // For example, stereo at 48000 Hz divides the summed squares of 9600 samples by
                // 4800.
                blockEnergies.add(sum / blockSize)
                sum = 0.0
                framesInBlock = 0
            }
        }
    }

    // moving average over four consecutive blocks
    fun smoothedEnergies(): DoubleArray {
        if (blockEnergies.size < 4) return doubleArrayOf()
        // The windows overlap, so six blocks give three averages.
        return DoubleArray(blockEnergies.size - 3) { index ->
            (blockEnergies[index] + blockEnergies[index + 1] + blockEnergies[index + 2] + blockEnergies[index + 3]) / 4.0
        }
    }

}
