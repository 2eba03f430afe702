/*
 * Applies the equalizer to PCM audio in the media3 chain: each buffer is turned into floats,
 * scaled by a gain, passed per channel through a cascade of second-order filters, then written
 * back in its own format. The LoudnessGain holding coefficients and filter state is built on the
 * first buffer and rebuilt from the shared band list whenever that list is replaced. It is dropped
 * on flush or reset, so filter state starts from zero afterwards.
 */
package app.media

import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder

class EqualizerAudioProcessor : BaseAudioProcessor() {

    private var filter: LoudnessGain? = null
    lateinit var samples: FloatArray

    override fun onConfigure(
        inputAudioFormat: AudioProcessor.AudioFormat
    ): AudioProcessor.AudioFormat {
        // Only encodings 2 and 4 pass; queueInput reads 4 as 32-bit floats and any other as 16-bit
        // shorts, and NOT_SET leaves this processor inactive for every other format.
        val supported = (inputAudioFormat.encoding == 2 || inputAudioFormat.encoding == 4) &&
            inputAudioFormat.channelCount > 0 &&
            inputAudioFormat.sampleRate > 0
        if (!supported) {
            return AudioProcessor.AudioFormat.NOT_SET
        }
        return inputAudioFormat
    }

    override fun onFlush() {
        filter = null
    }

    override fun onReset() {
        filter = null
        samples = FloatArray(0)
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        val remaining = inputBuffer.remaining()
        if (remaining == 0) {
            return
        }
        val isFloat = inputAudioFormat.encoding == 4
        val all = EqualizerBands.allBands
        var gainFilter = filter
        if (gainFilter == null) {
            val gf = LoudnessGain(inputAudioFormat.channelCount, inputAudioFormat.sampleRate)
            gf.recalculate(all)
            gainFilter = gf
            filter = gainFilter
        }
        // An identity check, not equality: coefficients are recalculated only when the band list
        // object itself has been swapped.
        if (gainFilter.sourceList !== all) {
            gainFilter.recalculate(all)
        }

        // The output is the same size in bytes as the input, since every sample is written back at
        // its input width.
        val output = replaceOutputBuffer(remaining)
        // order changes the input buffer itself; the reads below use absolute indexes, so its
        // position moves only at the end, when the whole buffer is marked consumed.
        val inputDup = inputBuffer.order(ByteOrder.nativeOrder())
        if (gainFilter.filters.size == 0) {
            output.put(inputDup)
            output.flip()
            return
        }

        val sampleCount = remaining / (if (isFloat) 4 else 2)
        if (samples.size < sampleCount) {
            samples = FloatArray(sampleCount)
        }

        val baseIndex = inputDup.position()
        if (isFloat) {
            var i = 0
            while (i < sampleCount) {
                samples[i] = inputDup.getFloat(baseIndex + i * 4)
                i++
            }
        } else {
            var i = 0
            while (i < sampleCount) {
                val v = inputDup.getShort(baseIndex + i * 2).toInt()
                // Scales shorts into [-1, 1): 16384 becomes 0.5.
                samples[i] = v.toFloat() / 32768.0f
                i++
            }
        }

        val data = samples
        val frames = sampleCount / inputAudioFormat.channelCount
        val driverChannels = gainFilter.channelCount
        val filtersList = gainFilter.filters
        val filterN = filtersList.size
        if (filterN != 0) {
            val gain = gainFilter.gain
            var frame = 0
            while (frame < frames) {
                var ch = 0
                while (ch < driverChannels) {
                    val idx = frame * driverChannels + ch
                    var x = data[idx] * gain
                    var fi = 0
                    while (fi < filterN) {
                        val eq = filtersList[fi]
                        val hi = fi * driverChannels + ch
                        // Transposed direct form II: leftHistory and rightHistory hold each
                        // filter's two state values for this channel. The old rightHistory is read
                        // before it is overwritten, and each stage's output feeds the next stage.
                        val y = eq.b0 * x + gainFilter.leftHistory[hi]
                        val newHistL = eq.b1 * x - eq.a1 * y + gainFilter.rightHistory[hi]
                        gainFilter.leftHistory[hi] = newHistL
                        val newHistR = eq.b2 * x - eq.a2 * y
                        gainFilter.rightHistory[hi] = newHistR
                        x = y
                        fi++
                    }
                    data[idx] = x.toFloat()
                    ch++
                }
                frame++
            }
        }

        if (isFloat) {
            var i = 0
            while (i < sampleCount) {
                output.putFloat(data[i])
                i++
            }
        } else {
            var i = 0
            while (i < sampleCount) {
                // Clamping keeps overshoot from wrapping: a processed 1.2 gives 39321, which is
                // stored as 32767.
                val s = (data[i] * 32768.0f).toInt()
                output.putShort(s.coerceIn(-32768, 32767).toShort())
                i++
            }
        }

        inputDup.position(inputDup.limit())
        output.flip()
    }
}
