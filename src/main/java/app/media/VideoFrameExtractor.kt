/*
 * Shows a cached cover thumbnail, then a freshly made one, and decodes the video at absolutePath
 * into a MediaWriter writing outputHolder, with audio interleaved. transcode opens two
 * MediaExtractors on the same file so video and audio samples are read independently, sets up the
 * video decoder, then loops feeding samples in and draining decoded frames out. Each frame is
 * converted into fixed Y, U and V buffers, audio is decoded up to just past its time, and the
 * frame is encoded, with progress sent to callback from 40 to 100. On any failure the partial
 * output is deleted, and codecs and extractors are released.
 */
package app.media

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import app.playlist.AudioDecoder
import app.translation.StateUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.coroutineContext

/**
 * Loads a cover preview and decodes a video file into a [MediaWriter].
 */
class VideoFrameExtractor(
    val quality: Int,
    val callback: (Int) -> Unit,
    val absolutePath: File,
    val outputHolder: File,
) {
    private val inputFile: File = absolutePath

    suspend fun loadPreview(it: StateUpdater<CoverImageAtQuality?>, c: IPodConnection) {
        // The cached thumbnail is shown first, possibly null; if makeThumbnail returns null, that
        // earlier value stays.
        val picture = withContext(Dispatchers.IO) { c.cachedThumbnail(quality) }
        it.value = picture
        val pictureCover = withContext(Dispatchers.IO) { c.makeThumbnail(quality) } ?: return
        it.value = pictureCover
    }

    suspend fun transcode() {
        val writer = MediaWriter(outputHolder, VideoSettings(quality))
        val videoExtractor = MediaExtractor()
        val audioExtractor = MediaExtractor()
        // Kept apart from decoder so the catch block can release a codec that was created before
        // configure or start failed.
        var setupDecoder: MediaCodec? = null
        val duration: Long
        val fullRange: Boolean
        val decoder: MediaCodec
        val audioTrack: AudioDecoder?
        try {
            videoExtractor.setDataSource(this.inputFile.path)
            audioExtractor.setDataSource(this.inputFile.path)

            val videoTrack = IpodSync.selectTrackByMime(videoExtractor, "video/")
                ?: throw QueueException("no video")
            // 0 when the format has no duration; per-frame progress is then skipped.
            duration = if (videoTrack.containsKey("durationUs")) videoTrack.getLong("durationUs") else 0L
            // whether the track declares a BT.601 colour standard
            fullRange = if (videoTrack.containsKey("color-standard")) {
                val standard = videoTrack.getInteger("color-standard")
                standard == MediaFormat.COLOR_STANDARD_BT601_NTSC ||
                        standard == MediaFormat.COLOR_STANDARD_BT601_PAL
            } else false
            // request flexible YUV 4:2:0 output so frames can be read as images
            videoTrack.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
            decoder = MediaCodec.createDecoderByType(videoTrack.getString(MediaFormat.KEY_MIME)!!)
            setupDecoder = decoder
            decoder.configure(videoTrack, null, null, 0)
            decoder.start()
            // A file with no audio track gives null, and only video is written.
            audioTrack = IpodSync.selectTrackByMime(audioExtractor, "audio/")?.let {
                AudioDecoder(audioExtractor, it, writer)
            }
        } catch (e: Throwable) {
            // Cleanup closes the writer, deletes the partial output, stops and releases any
            // decoder, releases both extractors, then rethrows.
            runCatching { writer.close() }
            outputHolder.delete()
            setupDecoder?.let {
                runCatching { it.stop() }
                it.release()
            }
            videoExtractor.release()
            audioExtractor.release()
            throw e
        }

        // Plane sizes fit 4:2:0 at 320×240: chroma planes are half width and half height, 19 200
        // bytes each against 76 800 for Y.
        val y = ByteArray(320 * 240)
        val u = ByteArray(160 * 120)
        val v = ByteArray(160 * 120)
        var videoInputDone = false
        val info = MediaCodec.BufferInfo()
        var success = false
        try {
            while (true) {
                // Cancelling the coroutine ends the loop here, and the finally block then deletes
                // the partial output.
                coroutineContext.ensureActive()
                if (!videoInputDone) {
                    // The 5 ms timeout lets the loop alternate between feeding input and draining
                    // output instead of blocking on either.
                    val index = decoder.dequeueInputBuffer(5000)
                    if (index >= 0) {
                        val buffer = decoder.getInputBuffer(index)!!
                        val size = videoExtractor.readSampleData(buffer, 0)
                        if (size < 0) {
                            // drained, closing stream here
                            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            videoInputDone = true
                        } else {
                            decoder.queueInputBuffer(index, 0, size, videoExtractor.sampleTime, 0)
                            videoExtractor.advance()
                        }
                    }
                }
                val outputIndex = decoder.dequeueOutputBuffer(info, 5000)
                // Negative results (no buffer ready, format or buffers changed) are skipped, going
                // back to feed more input.
                if (outputIndex < 0) continue
                val done = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                // The end-of-stream buffer may carry no picture; it is still released and ends the
                // loop.
                val hasVideo = info.size > 0
                if (hasVideo) {
                    val image = decoder.getOutputImage(outputIndex) ?: throw QueueException("no picture")
                    IpodSync.convertImageToYuv(image, y, u, v, fullRange)
                    image.close()
                    val timeSeconds = info.presentationTimeUs / 1_000_000.0
                    // Audio is decoded up to 0.25 s past this frame's time before the frame is
                    // encoded.
                    IpodSync.decodeAudioUntil(audioTrack, writer, timeSeconds + 0.25)
                    writer.encodeFrame(y, u, v, timeSeconds)
                    if (duration > 0) {
                        // Maps decode position into 40..100: a frame at 30 s of a 60 s video gives
                        // 50, reported as 40 + 50 * 3 / 5 = 70.
                        val progress = (info.presentationTimeUs * 100 / duration).toInt().coerceIn(0, 100)
                        callback(40 + progress * 3 / 5)
                    }
                }
                decoder.releaseOutputBuffer(outputIndex, false)
                if (done) {
                    // encode any remaining audio; the writer runs at 15 frames per second
                    val videoDuration = writer.frameCount / 15.0
                    IpodSync.decodeAudioUntil(audioTrack, writer, videoDuration + 0.25)
                    // Checked after the last audio is decoded: a stream that produced no frames
                    // fails, and the output is deleted.
                    if (videoDuration <= 0.0) throw QueueException("no pictures")
                    writer.finish()
                    success = true
                    break
                }
            }
            // The final 100 is sent even when the duration is unknown.
            callback(40 + 100 * 3 / 5)
        } finally {
            // The output is kept only after finish succeeded; the codecs and extractors are
            // released either way.
            if (!success) {
                runCatching { writer.close() }
                outputHolder.delete()
            }
            runCatching { decoder.stop() }
            decoder.release()
            if (audioTrack != null) {
                val a = audioTrack.codec
                runCatching { a.stop() }
                a.release()
            }
            videoExtractor.release()
            audioExtractor.release()
        }
    }
}
