/*
 * Encodes interleaved 16-bit PCM with a MediaCodec encoder and passes the output to subclass
 * callbacks. The constructor configures and starts the codec. readInts copies samples into input
 * buffers, timestamps each from framesQueued, and drains whatever output is ready after each step.
 * finish queues an end-of-stream buffer, drains until the codec reports it, then stops and
 * releases the codec, so no call may follow it. drainEncoder sends codec-config bytes, format
 * changes and data to the three abstract methods.
 */
package app.media

import android.media.MediaCodec
import android.media.MediaFormat
import java.io.IOException
import java.nio.ByteOrder

/** Audio encoder over [MediaCodec]. Input is interleaved 16-bit little-endian PCM. */
abstract class AudioEncoder @Throws(IOException::class) constructor(
    mime: String,
    val channels: Int,
    val sampleRate: Int,
    configure: (MediaFormat) -> Unit,
) : StreamCodec {
    val codec: MediaCodec = MediaCodec.createEncoderByType(mime)
    val info = MediaCodec.BufferInfo()

    init {
        val format = MediaFormat.createAudioFormat(mime, sampleRate, channels).apply {
            // The configure lambda runs after this default, so it can override the 65536-byte
            // input size.
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 65536)
            configure(this)
        }
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codec.start()
    }

    @Throws(IOException::class)
    abstract fun onCodecConfig(bytes: ByteArray)

    @Throws(IOException::class)
    abstract fun onOutputFormatChanged(format: MediaFormat)

    @Throws(IOException::class)
    abstract fun onEncodedData(bytes: ByteArray)

    @Throws(IOException::class)
    fun drainEncoder(endOfStream: Boolean) {
        while (true) {
            // At end of stream, each dequeue waits up to 10 ms and the loop runs until the
            // end-of-stream flag. Otherwise the first index that is not a buffer or format change
            // returns at once.
            val timeout = if (endOfStream) 10_000L else 0L
            val index = codec.dequeueOutputBuffer(info, timeout)
            when {
                index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> onOutputFormatChanged(codec.outputFormat)
                index >= 0 -> {
                    val buffer = codec.getOutputBuffer(index)!!
                    buffer.position(info.offset)
                    buffer.limit(info.offset + info.size)
                    val bytes = ByteArray(info.size).also { buffer.get(it) }
                    when {
                        (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 -> onCodecConfig(bytes)
                        bytes.isNotEmpty() -> onEncodedData(bytes)
                    }
                    codec.releaseOutputBuffer(index, false)
                    if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) return
                }
                !endOfStream -> return
            }
        }
    }

    @Throws(IOException::class)
    override fun readInts(count: Int, buffer: IntArray) {
        var written = 0
        val total = count * channels
        while (written < total) {
            val inIndex = codec.dequeueInputBuffer(10_000)
            if (inIndex >= 0) {
                val input = codec.getInputBuffer(inIndex)!!
                input.clear()
                // This counts samples, not frames: capacity/2 shorts, rounded down to whole
                // channel groups. For example, 65536 bytes with 2 channels gives 32768 samples,
                // each int truncated to a Short.
                val frames = minOf(total - written, input.capacity() / 2 / channels * channels)
                input.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().apply {
                    for (i in 0 until frames) put(buffer[written + i].toShort())
                }
                // Presentation time in microseconds is framesQueued*1_000_000/sampleRate, so 44100
                // frames at 44100 Hz gives 1_000_000.
                codec.queueInputBuffer(inIndex, 0, frames * 2, framesQueued * 1_000_000 / sampleRate, 0)
                framesQueued += frames / channels
                written += frames
            }
            drainEncoder(false)
        }
    }

    @Throws(IOException::class)
    fun finish() {
        while (true) {
            val inIndex = codec.dequeueInputBuffer(10_000)
            if (inIndex >= 0) {
                codec.queueInputBuffer(inIndex, 0, 0, framesQueued * 1_000_000 / sampleRate, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                drainEncoder(true)
                codec.stop()
                codec.release()
                return
            }
            drainEncoder(false)
        }
    }

    var framesQueued = 0L

    /** The program-stream writer reads the MP2 tables under this class's name ([Mp2EncoderState]). */
    companion object
}
