/*
 * Decodes the first audio track of a file into interleaved float PCM chunks. The constructor picks
 * the track, configures a decoder that asks for float output and falls back to 16-bit, then pumps
 * until the first chunk is queued. pump feeds compressed samples in, copies decoded bytes out and
 * converts them into the frames queue, which readSamples drains. The declared output encoding is
 * not trusted for sample width: the first chunk waits in pendingChunk until the next chunk's
 * timestamp, or end of stream, yields a frame count for chooseBitDepth. close must be called
 * afterwards to release the codec and extractor.
 */
package app.media

import android.content.Context
import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs

// Decodes an audio file into float PCM frames with MediaExtractor and MediaCodec.
class AudioConverter(context: Context, uri: Uri, val name: String) : SampleReader() {
    val metadata = readAudioTags(context, uri)

    val extractor = MediaExtractor().apply { setDataSource(context, uri, null) }
    val info = MediaCodec.BufferInfo()
    /**
     * Queue of converted chunks; each array holds channelCount interleaved samples per frame,
     * which readSamples relies on when advancing position.
     */
    val frames = ArrayDeque<FloatArray>()
    /**
     * First decoded chunk with its presentation time, held until the sample width can be measured.
     */
    var pendingChunk: Pair<ByteArray, Long>? = null

    override val format: AudioTags get() = metadata

    /**
     * Set from the track format, then overwritten by updateFormat whenever the decoder reports its
     * output format.
     */
    override var channelCount = 0

    override var sampleRate = 0

    override val durationUs: Long

    override val bufferSize: Int

    /**
     * Written only by chooseBitDepth; 0 means the decoder delivers floats.
     */
    override var bitDepth = 0

    // Bytes per sample the decoder actually delivers; 0 until detected.
    var pcmBits = 0

    /**
     * Declared output encoding from the decoder's format; used both for the width fallback and to
     * pick float versus integer conversion.
     */
    var pcmEncoding = AudioFormat.ENCODING_PCM_16BIT
    /**
     * inputEnded stops feeding the decoder once the extractor runs dry; outputEnded stops every
     * pump loop.
     */
    var inputEnded = false
    var outputEnded = false
    val codec: MediaCodec

    init {
        // return@run leaves only the run block, yielding the first track whose MIME starts with
        // "audio/", or null when none does.
        val audioTrackIndex = run {
            for (index in 0 until extractor.trackCount) {
                val mime = extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("audio/") == true) return@run index
            }
            null
        } ?: run {
            // Released here because a constructor that throws gives the caller no object to close.
            extractor.release()
            error("no audio in $name")
        }
        extractor.selectTrack(audioTrackIndex)
        val audioFormat = extractor.getTrackFormat(audioTrackIndex)
        audioFormat.getString(MediaFormat.KEY_MIME) in listOf("audio/flac", "audio/raw", "audio/alac", "audio/x-alac")
        // A missing duration gives 0, which makes bufferSize 0 and, for a single-chunk stream,
        // forces chooseBitDepth onto the declared width.
        durationUs = if (audioFormat.containsKey(MediaFormat.KEY_DURATION)) audioFormat.getLong(MediaFormat.KEY_DURATION) else 0L
        channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        // Total frame estimate, for example 180_000_000 µs at 44100 Hz gives 7_938_000; the
        // product stays within Long before the division.
        bufferSize = (durationUs * sampleRate / 1_000_000).toInt()
        val mime = audioFormat.getString(MediaFormat.KEY_MIME)!!
        // Any failure from here on releases the codec and extractor before rethrowing, because
        // close can never run.
        var created: MediaCodec? = null
        try {
            val decoder = MediaCodec.createDecoderByType(mime)
            created = decoder
            // Float output is tried first; if configure or start rejects it, that decoder is
            // released and a new one is configured for 16-bit PCM.
            codec = try {
                audioFormat.setInteger(
                    MediaFormat.KEY_PCM_ENCODING,
                    AudioFormat.ENCODING_PCM_FLOAT
                )
                decoder.configure(audioFormat, null, null, 0)
                decoder.start()
                decoder
            } catch (e: Exception) {
                decoder.release()
                // Cleared so that a failing second createDecoderByType does not make the outer
                // catch release the first decoder twice.
                created = null
                MediaCodec.createDecoderByType(mime).also {
                    created = it
                    audioFormat.setInteger(
                        MediaFormat.KEY_PCM_ENCODING,
                        AudioFormat.ENCODING_PCM_16BIT
                    )
                    it.configure(audioFormat, null, null, 0)
                    it.start()
                }
            }
            // Read before any output so pcmEncoding reflects what configure actually accepted.
            updateFormat(codec.outputFormat)
            // Since the first chunk is only held, this loop runs until a second chunk or end of
            // stream, so pcmBits is settled before the constructor returns.
            while (frames.isEmpty() && !outputEnded) pump()
        } catch (e: Exception) {
            try {
                created?.release()
            } catch (ignored: Exception) {
            }
            extractor.release()
            throw e
        }
    }

    override fun close() {
        try {
            // Errors from stop and release are swallowed so the extractor is still released.
            codec.stop()
        } catch (e: Exception) {
        }
        try {
            codec.release()
        } catch (e: Exception) {
        }
        extractor.release()
    }

    /**
     * Returns null once output has ended and the queue is empty; position advances in frames, e.g.
     * 4096 floats over 2 channels adds 2048.
     */
    override fun readSamples(): FloatArray? {
        while (frames.isEmpty() && !outputEnded) pump()
        return frames.removeFirstOrNull()
            ?.also { position += (it.size / channelCount).toLong() }
    }

    /**
     * Missing channel or rate keys keep the previous values, but a missing encoding key resets
     * pcmEncoding to 16-bit.
     */
    fun updateFormat(format: MediaFormat) {
        if (format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
            channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
        }
        if (format.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
        }
        pcmEncoding = if (format.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
            format.getInteger(MediaFormat.KEY_PCM_ENCODING)
        } else AudioFormat.ENCODING_PCM_16BIT
    }

    /**
     * One step: queues at most one input buffer and takes at most one output buffer, waiting up to
     * 10 ms for each, so callers loop on it.
     */
    fun pump() {
        if (!inputEnded) {
            val inputBuffer = codec.dequeueInputBuffer(10_000L)
            if (inputBuffer >= 0) {
                val sampleData = codec.getInputBuffer(inputBuffer)!!
                val sampleSize = extractor.readSampleData(sampleData, 0)
                // A negative size means the extractor has no more samples, so an empty buffer
                // carrying the end-of-stream flag is queued.
                if (sampleSize < 0) {
                    codec.queueInputBuffer(inputBuffer, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    inputEnded = true
                } else {
                    codec.queueInputBuffer(inputBuffer, 0, sampleSize, extractor.sampleTime, 0)
                    extractor.advance()
                }
            }
        }
        val outputBuffer = codec.dequeueOutputBuffer(info, 10_000L)
        // Other negative codes, such as no buffer ready yet, fall through without output.
        if (outputBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) updateFormat(codec.outputFormat)
        if (outputBuffer >= 0) {
            if (info.size > 0) {
                val pcmBuffer = codec.getOutputBuffer(outputBuffer)!!
                // Limits the copy to the valid bytes the decoder reported for this buffer.
                pcmBuffer.position(info.offset)
                pcmBuffer.limit(info.offset + info.size)
                val chunk = ByteArray(info.size).also(pcmBuffer::get)
                val pending = pendingChunk
                when {
                    pcmBits != 0 -> convertToFloats(chunk)
                    pending == null -> {
                        pendingChunk = chunk to info.presentationTimeUs
                    }
                    else -> {
                        // Frames between the two timestamps: 23_220 µs apart at 44100 Hz gives
                        // about 1024 frames; an 8192-byte first chunk over 2 channels then
                        // measures 4 bytes per sample.
                        val frameCount =
                            (info.presentationTimeUs - pending.second) * sampleRate / 1E6
                        chooseBitDepth(pending.first.size, frameCount)
                        convertToFloats(pending.first)
                        convertToFloats(chunk)
                        pendingChunk = null
                    }
                }
            }
            // Handed back to the codec after the bytes are copied, so the codec can reuse the
            // buffer.
            codec.releaseOutputBuffer(outputBuffer, false)
            if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputEnded = true
                // With only one chunk, the whole track duration serves as its frame count.
                pendingChunk?.let { pending ->
                    chooseBitDepth(pending.first.size, durationUs * sampleRate / 1E6)
                    convertToFloats(pending.first)
                    pendingChunk = null
                }
            }
        }
    }

    // Picks the sample width from the bytes delivered over a known number of frames.
    fun chooseBitDepth(byteCount: Int, frameCount: Double) {
        // Bytes per sample per channel; 0 when no positive frame count is known.
        val estimatedSampleBits = if (frameCount > 0.0) byteCount / (channelCount * frameCount) else 0.0
        // Snaps the estimate to the nearest of 2, 3 or 4 bytes.
        pcmBits = listOf(2, 3, 4).minBy { abs(it - estimatedSampleBits) }
        val declaredSampleBits = when (pcmEncoding) {
            AudioFormat.ENCODING_PCM_16BIT -> 2
            AudioFormat.ENCODING_PCM_8BIT -> 1
            AudioFormat.ENCODING_PCM_24BIT_PACKED -> 3
            else -> 4
        }
        // An estimate far from every width, e.g. 2.6 (nearest 3, off by 0.4), is discarded in
        // favour of the declared width.
        if (frameCount <= 0.0 || abs(estimatedSampleBits - pcmBits) > 0.25) pcmBits = declaredSampleBits
        if (pcmBits != declaredSampleBits) {
            Log.w("AudioConverter", "decoder declares $declaredSampleBits-byte samples, delivers $pcmBits")
        }
        // Width 4 under float encoding reports 0, otherwise 32 bits.
        bitDepth = when (pcmBits) {
            2 -> 16
            3 -> 24
            else -> if (pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT) 0 else 32
        }
    }

    fun convertToFloats(chunk: ByteArray) {
        // Native order governs the 16-bit, float and 32-bit reads.
        val pcmBytes = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder())
        val floats = when {
            // Unsigned 8-bit centred on 128: byte 0xFF becomes 127/128 and 0x00 becomes -1.
            pcmBits == 1 -> FloatArray(chunk.size) { index -> ((chunk[index].toInt() and 0xFF) - 128) / 128f }
            pcmBits == 2 -> {
                val pcmShorts = pcmBytes.asShortBuffer()
                // Signed 16-bit scaled so -32768 maps to exactly -1.0.
                FloatArray(pcmShorts.remaining()) { index -> pcmShorts[index] / 32768f }
            }
            pcmBits == 3 -> {
                val sampleCount = chunk.size / 3
                FloatArray(sampleCount) { index ->
                    val offset = index * 3
                    // Assembled low byte first regardless of native order; the top byte is left
                    // unmasked so it sign-extends, e.g. 00 00 80 gives -8388608, i.e. -1.0.
                    val value = (chunk[offset].toInt() and 0xFF) or
                        ((chunk[offset + 1].toInt() and 0xFF) shl 8) or
                        (chunk[offset + 2].toInt() shl 16)
                    value / 8_388_608f
                }
            }
            // Reached only for width 4; float data is copied unchanged.
            pcmEncoding == AudioFormat.ENCODING_PCM_FLOAT -> {
                val pcmFloats = pcmBytes.asFloatBuffer()
                FloatArray(pcmFloats.remaining()).also(pcmFloats::get)
            }
            else -> {
                val pcmInts = pcmBytes.asIntBuffer()
                // Signed 32-bit scaled by 2^31 in double precision before narrowing to float.
                FloatArray(pcmInts.remaining()) { index -> (pcmInts[index] / 2_147_483_648.0).toFloat() }
            }
        }
        frames.addLast(floats)
    }

}
