package app.media

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.pow
import kotlin.math.sin

/**
 * The MPEG-1 Layer II audio encoder's state for [MediaWriter]: 44.1 kHz stereo at 128 kbit/s,
 * which uses allocation table B.2a (27 subbands) of ISO/IEC 11172-3.
 */
class Mp2EncoderState {
    /** One subband's allocation: the allocation field's width and the quantization class of each code from 1. */
    class Band(val bitWidth: Int, val codeTable: IntArray)

    val bitrateIndex = 8
    /** Whole bytes per frame (144 x 128000 / 44100 = 417.96) and the remainder that decides padding. */
    val frameCounter = 144 * 128_000 / 44_100
    val sampleStep = 144 * 128_000 % 44_100
    var samplePhase = 0

    val bands: Array<Band> = Array(27) { sb ->
        when {
            sb < 3 -> Band(4, intArrayOf(0, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16))
            sb < 11 -> Band(4, intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 16))
            sb < 23 -> Band(3, intArrayOf(0, 1, 2, 3, 4, 5, 16))
            else -> Band(2, intArrayOf(0, 1, 16))
        }
    }
    val bandCount = bands.size

    /** The scalefactors 2^(1 - i/3), i = 0..62 (Table B.1). */
    val thresholds = FloatArray(63) { 2.0.pow(1 - it / 3.0).toFloat() }

    /** The threshold in quiet at each subband's centre, in dB of full scale. */
    val threshold6 = FloatArray(32) { sb ->
        val khz = (sb + 0.5) * 44.1 / 64
        (3.64 * khz.pow(-0.8) - 6.5 * exp(-0.6 * (khz - 3.3) * (khz - 3.3)) + 0.001 * khz.pow(4) - 96).toFloat()
    }

    /**
     * The analysis window C[i]: a 512-tap low-pass prototype (cut-off pi/64, DC gain 2) with every
     * other block of 64 taps negated, as the polyphase form of the filter bank needs.
     */
    val window = FloatArray(512) { i ->
        val t = (i - 256) / 64.0
        val sinc = if (i == 256) 1.0 else sin(PI * t) / (PI * t)
        val hann = 0.5 - 0.5 * cos(2 * PI * i / 512)
        (2.0 / 64 * sinc * hann * if ((i / 64) % 2 == 0) 1 else -1).toFloat()
    }.also { w ->
        val gain = w.withIndex().sumOf { (i, c) -> (if ((i / 64) % 2 == 0) c else -c).toDouble() }
        for (i in w.indices) w[i] = (w[i] * 2 / gain).toFloat()
    }

    /** The analysis matrix cos((2i + 1)(k - 16) pi / 64). */
    val matrixTable = FloatArray(32 * 64) { cos((2 * (it / 64) + 1) * (it % 64 - 16) * PI / 64).toFloat() }

    val sampleFifo = Array(2) { FloatArray(512) }
    val partialSums = FloatArray(64)
    val subbands = FloatArray(2 * 36 * 32)
    val sfIndices = Array(2) { IntArray(32 * 3) }
    val energyDb = Array(2) { FloatArray(32) }
    val headroom = Array(2) { FloatArray(32) }
    val allocations = Array(2) { IntArray(32) }
    val sharingModes = Array(2) { IntArray(32) }
    val frameBuffer = ByteArray(2048)
    val bitWriter = BitWriter(frameBuffer)

    companion object {
        /** Bits per sample of each quantization class (Table B.4); negative: three samples grouped in that many bits. */
        val codeMappings = intArrayOf(-5, -7, 3, -10, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16)
        /** Steps of each class. */
        val levelCounts = intArrayOf(3, 5, 7, 9, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535)
        /** Signal-to-noise ratio of each class in dB (Table C.5). */
        val quantCosts6 = floatArrayOf(
            7.00f, 11.00f, 16.00f, 20.84f, 25.28f, 31.59f, 37.75f, 43.84f, 49.89f, 55.93f, 61.96f, 67.98f,
            74.01f, 80.03f, 86.05f, 92.01f, 98.01f,
        )
        /** Scalefactor bits for each scfsi: three, two, one or two scalefactors of 6 bits. */
        val scaleFactorBits = intArrayOf(18, 12, 6, 12)
    }
}

/** The MP2 encoder's state, as the program-stream writer creates it. */
fun AudioEncoder(): Mp2EncoderState = Mp2EncoderState()

val AudioEncoder.Companion.codeMappings get() = Mp2EncoderState.codeMappings
val AudioEncoder.Companion.levelCounts get() = Mp2EncoderState.levelCounts
val AudioEncoder.Companion.quantCosts6 get() = Mp2EncoderState.quantCosts6
val AudioEncoder.Companion.scaleFactorBits get() = Mp2EncoderState.scaleFactorBits
