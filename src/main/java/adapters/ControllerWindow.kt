package adapters

import app.media.AudioTags
import app.media.FlacEncoder
import app.media.StreamCodec
import java.io.ByteArrayOutputStream

/**
 * Wraps a writer as the transcoder's [StreamCodec]. Kind 29 is the FLAC writer: samples fill
 * 4096-frame blocks for [FlacEncoder], and write(tags) lays out the file (fLaC, STREAMINFO,
 * VORBIS_COMMENT, PICTURE, then the frames).
 */
class ControllerWindow(private val kind: Int, private val target: Any) : StreamCodec {
    private val flac get() = target as FlacEncoder

    override fun readInts(count: Int, into: IntArray) {
        val encoder = flac
        val channels = encoder.channels
        val bytesPerSample = (encoder.bitsPerSample + 7) / 8
        val pcm = ByteArray(count * channels * bytesPerSample)
        var pos = 0
        for (frame in 0 until count) {
            for (channel in 0 until channels) {
                val sample = into[frame * channels + channel]
                encoder.channelSamples[channel][encoder.sampleCount] = sample
                // The stream MD5 covers the samples little-endian, interleaved.
                for (b in 0 until bytesPerSample) pcm[pos++] = (sample shr (8 * b)).toByte()
            }
            if (++encoder.sampleCount == encoder.channelSamples[0].size) encoder.writeFrame()
        }
        encoder.md5.update(pcm)
    }

    override fun write(tags: AudioTags) {
        val encoder = flac
        if (encoder.sampleCount > 0) encoder.writeFrame()
        encoder.frameStream.close()
        val blocks = listOfNotNull(
            0 to streamInfo(encoder),
            4 to tags.toVorbisComments(emptyList(), false),
            tags.toFlacPicture()?.let { 6 to it },
        )
        encoder.outFile.outputStream().buffered(1 shl 18).use { out ->
            out.write("fLaC".toByteArray(Charsets.US_ASCII))
            blocks.forEachIndexed { i, (type, body) ->
                // Header: last-block flag, 7-bit type, 24-bit length.
                out.write((if (i == blocks.lastIndex) 0x80 else 0) or type)
                out.write(body.size ushr 16); out.write(body.size ushr 8); out.write(body.size)
                out.write(body)
            }
            encoder.framesFile.inputStream().use { it.copyTo(out, 1 shl 18) }
        }
        encoder.framesFile.delete()
    }

    /** Discards the output: the frames so far and any partly written file. */
    override fun close() {
        val encoder = flac
        runCatching { encoder.frameStream.close() }
        encoder.framesFile.delete()
        encoder.outFile.delete()
    }

    private fun streamInfo(encoder: FlacEncoder): ByteArray {
        val out = ByteArrayOutputStream()
        // A stream of one short block reports that block's size as both minimum and maximum.
        val block = if (encoder.frameNumber <= 1) encoder.totalSamples.toInt().coerceAtLeast(16) else encoder.channelSamples[0].size
        fun put(value: Long, bytes: Int) {
            for (i in bytes - 1 downTo 0) out.write((value ushr (8 * i)).toInt())
        }
        put(block.toLong(), 2)
        put(block.toLong(), 2)
        put(if (encoder.frameNumber == 0L) 0L else encoder.minFrameSize.toLong(), 3)
        put(encoder.maxFrameSize.toLong(), 3)
        // 20 bits of rate, 3 of channels - 1, 5 of bits - 1, 36 of total samples.
        put(
            (encoder.sampleRate.toLong() shl 44) or ((encoder.channels - 1).toLong() shl 41) or
                ((encoder.bitsPerSample - 1).toLong() shl 36) or (encoder.totalSamples and 0xFFFFFFFFFL),
            8,
        )
        out.write(encoder.md5.digest())
        return out.toByteArray()
    }
}
