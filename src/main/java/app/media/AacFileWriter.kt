package app.media

import android.media.MediaFormat
import java.io.File

/** AAC encoder that writes its output as an `.m4a` file at [out]. */
class AacFileWriter(channelCount: Int, sampleRate: Int, out: File) :
    AudioEncoder(
        "audio/mp4a-latm",
        channelCount,
        sampleRate,
        AudioFormatInfo(channelCount, 0),
    ) {

    private val out = out
    /**
     * Frames encoded before the codec configuration arrives are held here in arrival order.
     */
    private val pending = ArrayList<ByteArray>()
    private var muxer: M4aWriter? = null
    // Encoder priming delay, taken from the output format's "encoder-delay" or guessed as 2048 for
    // some built-in encoders.
    private var encoderDelay = 0

    companion object {
        /** Samples per AAC frame. */
        private const val SAMPLES_PER_FRAME = 1024
    }

    override fun onCodecConfig(csd: ByteArray) {
        // Only the first configuration counts. Once the muxer exists, later csd is ignored.
        if (muxer != null) return
        // MediaCodec's csd-0 is the AudioSpecificConfig; an `esds` box must wrap exactly these bytes.
        val esds =
            Mp4BoxWriter(
                channelCount,
                if (channelCount == 2) 256_000 else 128_000,
                sampleRate,
                csd,
            )
        // Buffered frames are flushed before any new frame, so the order is kept. Each frame
        // counts as 1024 samples.
        muxer = M4aWriter(out, sampleRate, esds).also { w -> pending.forEach { w.writeSample(SAMPLES_PER_FRAME, it) } }
        pending.clear()
    }

    override fun onOutputFormatChanged(format: MediaFormat) {
        // The csd may also arrive through the output format. The null check keeps an existing
        // muxer from being replaced.
        if (muxer == null && format.containsKey("csd-0")) {
            format.getByteBuffer("csd-0")?.let { buf ->
                val csd = ByteArray(buf.remaining())
                buf.get(csd)
                onCodecConfig(csd)
            }
        }
        if (format.containsKey(MediaFormat.KEY_ENCODER_DELAY)) {
            encoderDelay = format.getInteger(MediaFormat.KEY_ENCODER_DELAY)
        }
    }

    override fun onEncodedData(frame: ByteArray) {
        // While no muxer exists, frames are queued for onCodecConfig to flush.
        muxer?.writeSample(SAMPLES_PER_FRAME, frame) ?: pending.add(frame)
    }

    override fun write(tags: AudioTags) {
        // Without a reported delay, assume 2048 for encoders whose names start with "android" or "google".
        if (encoderDelay == 0) {
            if (codec.name.startsWith("android") || codec.name.startsWith("google"))
                encoderDelay = 2048
        }
        finish()
        // If no configuration ever arrived, there is nothing to write, and this throws.
        val w = muxer ?: error("AAC encoder gave no configuration")
        // For example, a delay of 2048 samples equals two 1024-sample frames to trim.
        w.priming = encoderDelay
        w.mediaDuration = framesQueued
        w.finish(tags)
    }

    /**
     * This discards the output: codec failures are ignored, then the muxer's files are deleted, or
     * just out when no muxer exists.
     */
    override fun close() {
        try {
            codec.release()
        } catch (e: Exception) {
        }
        val w = muxer
        if (w != null) {
            try {
                w.stream.close()
            } catch (e: Exception) {
            }
            w.dataFile.delete()
            w.file.delete()
            return
        }
        out.delete()
    }
}
