/*
 * Converts interleaved multi-channel float audio from one sample rate to another using a
 * Kaiser-windowed sinc filter read from a precomputed, oversampled table. Callers append input
 * with pushSamples and then ask pullSamples for output up to an absolute output frame index. Each
 * call produces as many frames as the buffered input allows and drops input frames no longer
 * needed. Each channel is buffered in its own array, whose first element is the input frame at
 * bufferOffset.
 */
package app.media

import java.util.Arrays

class SincResampler(@JvmField val channels: Int, @JvmField val inputRate: Int, @JvmField val outputRate: Int) {
        private val oversampleFactor = 512
        @JvmField val halfWidth: Int
        private val kernel: FloatArray
        private val windowTable: FloatArray
        private var channelBuffers = Array(channels) { FloatArray(65536) }

        private var bufferOffset: Long
        private var bufferFill: Int
        private var inputPosition = 0L
        @JvmField var outputPosition = 0L

        private val cutoff: Double
        private val integerRatio: Boolean

        init {
            // When upsampling the ratio is clamped to 1, so the cutoff stays at the input's full
            // band instead of rising above it.
            val ratio = Math.max(inputRate.toDouble() / outputRate, 1.0)
            val cutoffRate = 0.455 / ratio
            val cutoffHigh = 0.5449999999999999 / ratio
            cutoff = (cutoffRate + cutoffHigh) / 2.0
            integerRatio = inputRate % outputRate == 0
            val cutoffRange = cutoffHigh - cutoffRate
            // Taps grow as the transition band narrows, for example 48000 to 48000 gives a range
            // near 0.09 and halfWidth 37 (74 taps), while 96000 to 48000 halves the range and
            // gives 73.
            halfWidth =
                Math.ceil(92.0 / (cutoffRange * 2.0 * Math.PI * 2.285) / 2.0)
                    .toInt() + 1

            // Lookup table for the Kaiser-windowed sinc
            val kaiserBeta = 10.06126
            val besselI0Beta = besselI0(kaiserBeta)
            // The table has 512 entries per input sample of distance, plus two, so interpolation
            // can read index+1 at the last nonzero point.
            val windowSize = halfWidth * oversampleFactor + 2
            windowTable = FloatArray(windowSize) { idx ->
                val x = idx.toDouble() / oversampleFactor
                if (x >= halfWidth) return@FloatArray 0f
                val pi2x = 2.0 * Math.PI * cutoff * x
                // Scaling by 2·cutoff keeps the filter's DC gain near 1 at every ratio.
                val sinc = if (x == 0.0) 1.0 else Math.sin(pi2x) / pi2x
                val normX = x / halfWidth
                val window = besselI0(kaiserBeta * Math.sqrt(1.0 - normX * normX)) / besselI0Beta
                (2.0 * cutoff * sinc * window).toFloat()
            }

            // The buffer starts with halfWidth zero frames before input frame 0, so the first
            // output frames have left-side history to convolve.
            bufferOffset = -halfWidth.toLong()
            bufferFill = halfWidth

            kernel = FloatArray(halfWidth * 2)
            // With an integer ratio every output frame lands exactly on an input frame, so epsilon
            // is always 0 and the kernel is built once here.
            if (integerRatio) {
                fillKernel(kernel, 0.0)
            }
        }

        /**
         * Samples must hold frames×channels interleaved values; storage doubles, or grows to the
         * exact size needed when doubling is not enough.
         */
        fun pushSamples(samples: FloatArray, frames: Int) {
            if (bufferFill + frames > channelBuffers[0].size) {
                // Grow buffer
                val newBuffers = Array(channels) { ch ->
                    val old = channelBuffers[ch]
                    val newSize = Math.max(old.size * 2, bufferFill + frames)
                    Arrays.copyOf(old, newSize)
                }
                channelBuffers = newBuffers
            }
            for (ch in 0 until channels) {
                val buf = channelBuffers[ch]
                for (f in 0 until frames) {
                    buf[bufferFill + f] = samples[f * channels + ch]
                }
            }
            bufferFill += frames
        }

        private fun fillKernel(out: FloatArray, epsilon: Double) {
            val samples = halfWidth * 2
            for (i in 0 until samples) {
                // Tap i weights input frame inputFrame−halfWidth+1+i, and this is its distance
                // from the fractional sample time; with halfWidth 37 and epsilon 0.25, tap 36 sits
                // 0.25 away and reads table index 128 exactly.
                val inputSample = (halfWidth + epsilon - 1 - i)
                val distance = Math.abs(inputSample) * oversampleFactor
                val intPart = distance.toInt()
                val fracPart = (distance - intPart).toFloat()
                // The filter is symmetric, so only the absolute distance is used; points at or
                // beyond the last table index give zero weight.
                out[i] = if (intPart >= windowTable.size - 1) {
                    0f
                } else {
                    (windowTable[intPart + 1] - windowTable[intPart]) * fracPart + windowTable[intPart]
                }
            }
        }

        fun pullSamples(samplePosition: Long): FloatArray {
            val end = bufferOffset + bufferFill
            val srcIn = inputRate
            val srcOut = outputRate
            // This only sizes the first allocation; the loop grows the array if the estimate falls
            // short.
            val maxSamples = Math.min(
                samplePosition,
                Math.ceil((end - halfWidth).toDouble() * srcOut / srcIn).toLong() + 1
            )
            val sampleCount =
                Math.max(0L, maxSamples - inputPosition).toInt()
            val chCount = channels
            val resultSize = sampleCount * chCount
            var result = FloatArray(resultSize)
            var resultPos = 0
            var frameIdx = inputPosition
            val localKernel = kernel

            while (frameIdx < samplePosition) {
                val sampleTime = frameIdx.toDouble() * srcIn / srcOut
                val inputFrame = Math.floor(sampleTime).toLong()
                val endPos = inputFrame + halfWidth
                // The rightmost tap reads input frame inputFrame+halfWidth, so output stops when
                // that frame has not been pushed yet.
                if (endPos >= end) break

                val epsilon = sampleTime - inputFrame
                if (!integerRatio) {
                    fillKernel(localKernel, epsilon)
                }

                val baseOffset = (inputFrame - halfWidth + 1 - bufferOffset).toInt()

                if (resultPos + chCount > result.size) {
                    result = Arrays.copyOf(result, result.size * 2 + chCount)
                }

                for (ch in 0 until chCount) {
                    val buf = channelBuffers[ch]
                    var value = 0f
                    for (k in 0 until halfWidth * 2) {
                        value += localKernel[k] * buf[baseOffset + k]
                    }
                    // Output is interleaved, one value per channel for each frame.
                    result[resultPos++] = value
                }
                frameIdx++
            }
            inputPosition = frameIdx

            // Trim consumed buffer
            val consumed =
                Math.floor(inputPosition.toDouble() * srcIn / srcOut).toLong() - halfWidth - bufferOffset
            val trimCount = consumed.toInt().coerceIn(0, bufferFill)
            if (trimCount > 0) {
                for (ch in 0 until chCount) {
                    val buf = channelBuffers[ch]
                    System.arraycopy(buf, trimCount, buf, 0, bufferFill - trimCount)
                }
                bufferOffset += trimCount
                bufferFill -= trimCount
            }

            if (resultPos == result.size) return result
            return Arrays.copyOf(result, resultPos)
        }

        companion object {
            private fun besselI0(x: Double): Double {
                var term = 1.0
                var sum = 1.0
                var i = 1
                // Sums the series of ((x/2)^k/k!)² by multiplying each term by (x/2k)² until it
                // falls below 1e-12 of the total; for x=0 it exits after one pass with 1.
                while (term > 1e-12 * sum) {
                    val quotient = x / (i * 2)
                    term *= quotient * quotient
                    sum += term
                    i++
                }
                return sum
            }
        }
    }
