/*
 * Transcodes a video URI into an H.264 Baseline .m4v in the app cache. The output is scaled to fit
 * 320x240 or 640x480, optionally turned from portrait to landscape, and carries stereo 44.1 kHz
 * audio. getVideoSize reads rotation-corrected dimensions that isPortrait and transcode both rely
 * on. transcode builds the Media3 effect chain, audio processors and encoder settings, then hands
 * them to VideoTranscodeTask on the main dispatcher. convertWithFallback and convertAtFixedBitrate
 * first try the encoder picked by findAvcEncoderName and retry with a null encoderName when that
 * attempt throws QueueException; convertWithFallback also retries when invalidM4vReason rejects
 * the file.
 */
package app.media

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.audio.ChannelMixingAudioProcessor
import androidx.media3.common.audio.ChannelMixingMatrix
import androidx.media3.common.audio.SonicAudioProcessor
import androidx.media3.effect.FrameDropEffect
import androidx.media3.effect.Presentation
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.AudioEncoderSettings
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.VideoEncoderSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.math.min

// Converts videos to H.264 Baseline .m4v files sized for the iPod.
object IPodVideoConverter {
    /**
     * Takes the first encoder in MediaCodecList order that lacks the c2.android. and OMX.google.
     * prefixes and the .secure suffix and that lists a Baseline AVC profile; it returns null when
     * none qualifies, which sends callers straight to the default encoder.
     */
    fun findAvcEncoderName(): String? = MediaCodecList(MediaCodecList.REGULAR_CODECS)
        .codecInfos
        .firstOrNull { codecInfo ->
            codecInfo.isEncoder
                && !codecInfo.name.startsWith("c2.android.")
                && !codecInfo.name.startsWith("OMX.google.")
                && !codecInfo.name.endsWith(".secure")
                && codecInfo.supportedTypes.contains(MediaFormat.MIMETYPE_VIDEO_AVC)
                && codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).profileLevels.any { profileLevel ->
                    profileLevel.profile ==
                        MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline
                }
        }?.name

    /**
     * An unreadable size counts as landscape, and a square frame is not portrait because the test
     * is strict.
     */
    @JvmStatic fun isPortrait(context: Context, uri: Uri): Boolean {
        val (w, h) = getVideoSize(context, uri) ?: return false
        return h > w
    }

    // Width, height post-rotation
    fun getVideoSize(context: Context, uri: Uri): Pair<Int, Int>? {
        // runCatching turns a setDataSource or extraction exception into null, and a missing or
        // non-numeric width or height returns null from the whole function.
        return runCatching {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(context, uri)
                val w = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                )?.toIntOrNull() ?: return null
                val h = mediaMetadataRetriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                )?.toIntOrNull() ?: return null
                val rot =
                    mediaMetadataRetriever.extractMetadata(
                        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                    )
                        ?.toIntOrNull() ?: 0
                // Only 90 and 270 swap the axes, so a 1920x1080 stream tagged 90 reports 1080 to
                // 1920, while 180 or a missing tag keeps the order.
                if (rot == 90 || rot == 270) h to w else w to h
            } finally {
                // A failing release is swallowed so it cannot replace the size already computed.
                runCatching { mediaMetadataRetriever.release() }
            }
        }.getOrNull()
    }

    // Prefer a hardware AVC encoder, fall back to the default encoder
    suspend fun convertWithFallback(
        context: Context,
        uri: Uri,
        sourceName: String,
        lowRes: Boolean,
        autoRotate: Boolean,
        onProgress: PipelineState.() -> Unit,
    ): File? {
        val hw = findAvcEncoderName()
        if (hw != null) {
            // Only QueueException is caught here; any other exception escapes without trying the
            // default encoder.
            val file = try {
                transcode(context, uri, sourceName, lowRes, autoRotate, hw, onProgress)
            } catch (e: QueueException) {
                Log.w("IPodVideoConverter", "$hw failed: ${e.message}")
                null
            }

            if (file != null) {
                val reason = withContext(Dispatchers.IO) { file.invalidM4vReason(context, lowRes) }
                // A null reason means the file passed the check and is returned as is.
                if (reason == null) return file

                Log.w("IPodVideoConverter", "$hw made $reason")

                // The rejected file is removed before the retry so it does not stay in the cache.
                file.delete()
            }
        }

        // Runs when no qualifying encoder exists or the first attempt failed; its exceptions reach
        // the caller.
        return transcode(context, uri, sourceName, lowRes, autoRotate, null, onProgress)
    }

    /** [transcode] as its callers know it: through its frame. */
    @JvmName("transcodeSuspending")
    suspend fun transcode(
        context: Context, uri: Uri, sourceName: String, lowRes: Boolean, autoRotate: Boolean, encoderName: String?,
        onProgress: (PipelineState.Transcoding) -> Unit, frameRate: Int = 30, bps: Int? = null,
    ): File? = framed { transcode(context, uri, sourceName, lowRes, autoRotate, encoderName, onProgress, frameRate, bps, it) }

    /** [transcode] in its frame (ImportFlowState), which re-enters it on resume. */
    fun transcode(
        context: Context?, uri: Uri?, sourceName: String?, lowRes: Boolean, autoRotate: Boolean, encoderName: String?,
        onProgress: ((PipelineState.Transcoding) -> Unit)?, frameRate: Int, bps: Int?, continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        val resumed = (continuation as? ImportFlowState)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: ImportFlowState(this, coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) {
            encode(context!!, uri!!, sourceName!!, lowRes, autoRotate, encoderName, onProgress!!, frameRate, bps)
        }
    }

    // Transcode with an optional named encoder
    private suspend fun encode(
        context: Context,
        uri: Uri,
        sourceName: String,
        lowRes: Boolean,
        autoRotate: Boolean,
        encoderName: String?,
        onProgress: (PipelineState.Transcoding) -> Unit,
        frameRate: Int = 30,
        bps: Int? = null,
    ): File? {
        // autoRotate turns portrait sources to landscape
        val (w, h) = withContext(Dispatchers.IO) { getVideoSize(context, uri) } ?: throw QueueException("no video")

        // srcW and srcH describe the frame after the optional rotation, so all later sizing uses
        // landscape numbers.
        val rotate = autoRotate && h > w
        val srcW = if (rotate) h else w
        val srcH = if (rotate) w else h

        val (targetW, targetH, bitrateCap) = if (lowRes) Triple(320, 240, 768_000) else Triple(640, 480, 1_400_000)
        // The 1.0 cap prevents upscaling, and coerceAtLeast(1) avoids dividing by zero; a
        // 1920x1080 low-res source gives min(0.1667, 0.222) = 0.1667.
        val fit =
            min(
                minOf(targetW.toDouble() / srcW.coerceAtLeast(1), targetH.toDouble() / srcH.coerceAtLeast(1)),
                1.0,
            )
        // coded size, rounded down to even
        val codedW = (srcW * fit).toInt().let { maxOf(2, (it / 2) * 2) }
        // With fit 0.1667 the 1920x1080 source codes to 320x180. These coded sizes feed only the
        // bitrate estimate below.
        val codedH = (srcH * fit).toInt().let { maxOf(2, (it / 2) * 2) }

        // The order matters: rotation, then halving steps, then the final fit, then the frame-rate
        // drop.
        val effects = buildList<Effect> {
            if (rotate) add(
                ScaleAndRotateTransformation.Builder().setRotationDegrees(270f).build(),
            )

            // halve in steps first so the final downscale stays small
            var curW = srcW
            var curH = srcH
            val sq = mutableListOf<Pair<Int, Int>>()
            // The loop halves while both sides are still at least double the target in either
            // orientation, and (x / 4) * 2 keeps each step even. For 1920x1080 to 320x240 it adds
            // 960x540, then 480x270, and stops because 240 < 320.
            while (curW / 2 >= targetW && curH / 2 >= targetH ||
                curW / 2 >= targetH && curH / 2 >= targetW) {
                curW = (curW / 4) * 2
                curH = (curH / 4) * 2
                sq.add(curW to curH)
            }

            for ((sqW, sqH) in sq) {
                add(Presentation.createForWidthAndHeight(sqW, sqH, Presentation.LAYOUT_SCALE_TO_FIT))
            }

            // The last step fits the frame into the target box while keeping the aspect ratio.
            add(Presentation.createForWidthAndHeight(targetW, targetH, Presentation.LAYOUT_SCALE_TO_FIT))

            // Frames above frameRate are dropped, which is 30 by default.
            add(FrameDropEffect.createDefaultFrameDropEffect(frameRate.toFloat()))
        }

        val audioProcessors = listOf(
            ChannelMixingAudioProcessor().apply {
                // mono is upmixed to stereo, stereo passes through
                putChannelMixingMatrix(ChannelMixingMatrix.create(1, 2))
                // These matrices map mono to stereo and leave stereo unchanged before Sonic
                // resamples to 44.1 kHz.
                putChannelMixingMatrix(ChannelMixingMatrix.create(2, 2))
            },
            SonicAudioProcessor().apply { setOutputSampleRateHz(44_100) },
        )

        // Builds a single-item composition, and HDR sources are tone-mapped to SDR through OpenGL.
        val composition = Composition.Builder(
            EditedMediaItemSequence(
                EditedMediaItem.Builder(MediaItem.fromUri(uri))
                    .setEffects(
                        Effects(audioProcessors, effects),
                    )
                    .build(),
            ),
        ).setHdrMode(Composition.HDR_MODE_TONE_MAP_HDR_TO_SDR_USING_OPEN_GL).build()

        // An explicit bps skips the clamp entirely. Otherwise 320x180 gives 320*180*30*0.4 =
        // 691,200, inside 400,000..768,000, while 640x360 gives 2,764,800 and is capped at
        // 1,400,000.
        val videoBps = bps ?: maxOf(400_000, minOf(bitrateCap, (codedW * codedH * 30 * 0.4).toInt()))

        // H.264 Baseline, level 3.0
        val factory = AvcEncoderFactory(
            DefaultEncoderFactory.Builder(context)
                .setRequestedVideoEncoderSettings(
                    VideoEncoderSettings.Builder()
                        .setBitrate(videoBps)
                        .setEncodingProfileLevel(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, 256)
                        .setiFrameIntervalSeconds(1f)
                        .build(),
                )
                .setRequestedAudioEncoderSettings(AudioEncoderSettings.Builder().setBitrate(128_000).build())
                .build(),
            frameRate = frameRate,
            bitrate = videoBps,
            forcedCodec = encoderName,
            context,
        )

        // The nanoTime prefix keeps names distinct. The name drops its extension, keeps 40
        // characters and turns any character other than a word character, space or hyphen into
        // "_", so "My clip (1).mov" becomes "My clip _1_".
        val outFile =
            File(File(context.cacheDir, "ipod-video").apply { mkdirs() }, "${System.nanoTime()}-${sourceName.substringBeforeLast('.').take(40).replace(Regex("[^\\w -]"), "_")}.m4v")
        val native = withContext(Dispatchers.Main) {
            VideoTranscodeTask(context, factory, composition, outFile, onProgress)
        }

        // The value returned is whatever collapseAtomHeaderToBoxBody yields, computed on the IO
        // dispatcher.
        return withContext(Dispatchers.IO) { native.collapseAtomHeaderToBoxBody() }
    }

    /** [convertAtFixedBitrate] in its frame (ImageLoadContinuation), which re-enters it on resume. */
    fun convertAtFixedBitrate(
        context: Context?, uri: Uri?, sourceName: String?, autoRotate: Boolean, frameRate: Int,
        onProgress: ((PipelineState.Transcoding) -> Unit)?, continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        val resumed = (continuation as? ImageLoadContinuation)?.takeIf { it.state < 0 }?.also { it.state -= Int.MIN_VALUE }
        val frame = resumed ?: ImageLoadContinuation(this, coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) { convertAtFixedBitrate(context!!, uri!!, sourceName!!, autoRotate, frameRate, onProgress!!) }
    }

    // Full resolution at a fixed 3 Mbps and the given frame rate
    @JvmName("convertAtFixedBitrateBody")
    suspend fun convertAtFixedBitrate(
        context: Context,
        uri: Uri,
        sourceName: String,
        autoRotate: Boolean,
        frameRate: Int,
        onProgress: (PipelineState.Transcoding) -> Unit,
    ): File? {
        // lowRes is false, so the target is 640x480, and the fixed 3,000,000 bps bypasses the 1.4
        // Mbps cap. Unlike convertWithFallback, the output is not checked with invalidM4vReason.
        val hw = findAvcEncoderName()
        if (hw != null) {
            try {
                return transcode(context, uri, sourceName, false, autoRotate, hw, onProgress, frameRate, 3_000_000)
            } catch (e: QueueException) {
                Log.w("IPodVideoConverter", "$hw failed: ${e.message}")
            }
        }

        // Runs when no qualifying encoder exists or the first attempt threw QueueException.
        return transcode(context, uri, sourceName, false, autoRotate, null, onProgress, frameRate, 3_000_000)
    }

    /** Tags, size and format of the picked file, as the iPod import reads them. */
    @JvmStatic fun readMetadata(context: Context, uri: Uri): IPodImport = IPodSync.loadMediaItem(context, uri)
}
