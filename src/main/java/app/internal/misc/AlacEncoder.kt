package app.internal.misc

import app.media.AudioTags
import app.media.BitWriter
import app.media.M4aWriter
import app.media.StreamCodec
import app.media.audioSampleEntry
import app.media.fullBox
import app.media.int16
import app.media.int32
import app.media.toByteArray
import java.io.File

/**
 * Apple Lossless in an .m4a: 4096-frame blocks, each stored as an uncompressed (escape) ALAC frame,
 * which every ALAC decoder plays bit for bit.
 */
class AlacEncoder(private val channels: Int, private val sampleRate: Int, private val bitDepth: Int, output: File) : StreamCodec {
    private val block = IntArray(FRAME_LENGTH * channels)
    private var filled = 0
    private var maxFrameBytes = 0
    private val writer = M4aWriter(output, sampleRate) { _, avgBitrate -> sampleEntry(avgBitrate) }

    override fun readInts(count: Int, into: IntArray) {
        var frame = 0
        while (frame < count) {
            val take = minOf(count - frame, FRAME_LENGTH - filled)
            System.arraycopy(into, frame * channels, block, filled * channels, take * channels)
            filled += take
            frame += take
            if (filled == FRAME_LENGTH) writeFrame()
        }
    }

    override fun write(tags: AudioTags) {
        if (filled > 0) writeFrame()
        writer.finish(tags)
    }

    /** Discards the output. */
    override fun close() {
        runCatching { writer.out.close() }
        writer.framesFile.delete()
        writer.outputFile.delete()
    }

    /** One frame: a channel pair (or single) element, escape flag set, the samples interleaved, then END. */
    private fun writeFrame() {
        val bits = BitWriter(filled * channels * (bitDepth / 8 + 1) + 16)
        val partial = filled < FRAME_LENGTH
        var channel = 0
        while (channel < channels) {
            val width = minOf(2, channels - channel)
            bits.writeBits(if (width == 2) ID_CPE else ID_SCE, 3)
            bits.writeBits(0, 4)
            bits.writeBits(0, 12)
            // Partial-frame flag, no shifted bytes, escape (uncompressed).
            bits.writeBits((if (partial) 8 else 0) or 1, 4)
            if (partial) bits.writeBits(filled, 32)
            for (i in 0 until filled) {
                for (c in channel until channel + width) bits.writeBits(block[i * channels + c], bitDepth)
            }
            channel += width
        }
        bits.writeBits(ID_END, 3)
        if (bits.bitCount > 0) bits.writeBits(0, 8 - bits.bitCount)
        val frame = bits.toByteArray()
        maxFrameBytes = maxOf(maxFrameBytes, frame.size)
        writer.writeSample(filled, frame)
        filled = 0
    }

    /** The 'alac' sample entry with its ALACSpecificConfig (frame length, depth, Rice defaults, channels, sizes, rate). */
    private fun sampleEntry(avgBitrate: Int): ByteArray {
        val config = int32(FRAME_LENGTH) + byteArrayOf(0, bitDepth.toByte(), 40, 10, 14, channels.toByte()) +
            int16(255) + int32(maxFrameBytes) + int32(avgBitrate) + int32(sampleRate)
        return audioSampleEntry("alac", channels, bitDepth, fullBox("alac", config), sampleRate)
    }

    private companion object {
        const val FRAME_LENGTH = 4096
        const val ID_SCE = 0
        const val ID_CPE = 1
        const val ID_END = 7
    }
}
