package app.media

import android.media.MediaFormat
import android.util.Base64
import java.io.File

/**
 * Opus at 48 kHz in an Ogg file: the platform encoder's packets go to [OggWriter]'s page file, and
 * write(tags) puts the OpusHead and OpusTags pages in front of them.
 */
class OpusFileWriter(channels: Int, private val output: File) :
    AudioEncoder("audio/opus", channels, 48000, AudioFormatTuner(channels, 1)) {

    private val ogg = OggWriter(channels, output)

    override fun onCodecConfig(bytes: ByteArray) {
        ogg.parseOpusHead(bytes)
    }

    override fun onOutputFormatChanged(format: MediaFormat) {
        format.getByteBuffer("csd-0")?.let { buffer -> ogg.parseOpusHead(ByteArray(buffer.remaining()).also { buffer.get(it) }) }
    }

    override fun onEncodedData(bytes: ByteArray) {
        ogg.pendingPackets.add(bytes)
        ogg.granulePosition += packetSamples(bytes)
        // About a second of audio per flush.
        if (++ogg.packetIndex >= 50) ogg.flushPages(false)
    }

    override fun write(tags: AudioTags) {
        finish()
        ogg.lastGranule = framesQueued
        ogg.flushPages(true)
        ogg.pagesStream.close()
        val picture = tags.toFlacPicture()?.let { listOf("METADATA_BLOCK_PICTURE" to Base64.encodeToString(it, Base64.NO_WRAP)) }
        val opusTags = "OpusTags".toByteArray() + tags.toVorbisComments(picture.orEmpty(), true)
        output.outputStream().buffered(1 shl 18).use { out ->
            ogg.writePages(out, listOf(opusHead()), 0, 0, true, false)
            val tagPages = ogg.writePages(out, listOf(opusTags), 0, 1, false, false)
            // The audio pages were numbered from 2, as if the tags took one page.
            ogg.pagesFile.inputStream().buffered().use { OggWriter.copyPagesWithGranuleOffset(it, out, tagPages - 1) }
        }
        ogg.pagesFile.delete()
    }

    /** Discards the output. */
    override fun close() {
        runCatching { codec.release() }
        runCatching { ogg.pagesStream.close() }
        ogg.pagesFile.delete()
        output.delete()
    }

    /** The identification header (RFC 7845): version 1, channels, pre-skip, 48 kHz, no gain, mapping 0. */
    private fun opusHead(): ByteArray {
        val head = "OpusHead".toByteArray() + byteArrayOf(1, channels.toByte())
        val le = { value: Int, bytes: Int -> ByteArray(bytes) { (value ushr (8 * it)).toByte() } }
        return head + le(ogg.preSkip, 2) + le(48000, 4) + le(0, 2) + byteArrayOf(0)
    }

    /** Samples at 48 kHz in a packet, from its TOC byte (RFC 6716, 3.1). */
    private fun packetSamples(packet: ByteArray): Int {
        if (packet.isEmpty()) return 0
        val toc = packet[0].toInt() and 0xFF
        val config = toc shr 3
        val frameSize = when {
            config < 12 -> intArrayOf(480, 960, 1920, 2880)[config and 3]
            config < 16 -> intArrayOf(480, 960)[config and 1]
            else -> intArrayOf(120, 240, 480, 960)[config and 3]
        }
        val frames = when (toc and 3) {
            0 -> 1
            3 -> if (packet.size > 1) packet[1].toInt() and 0x3F else 0
            else -> 2
        }
        return frames * frameSize
    }
}
