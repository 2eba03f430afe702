/*
 * Supplies Media3 Transformer encoders. Audio goes straight to the wrapped DefaultEncoderFactory,
 * and video is always targeted as H.264 (video/avc) at a fixed frame rate and bitrate. For video
 * it uses forcedCodec if given, else the first platform software AVC encoder found by name prefix,
 * and builds that codec itself with a Baseline, level 3 format. Only when neither is available
 * does the delegate create the video encoder from the adjusted format.
 */
package app.media

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.util.Log
import androidx.media3.common.Format
import androidx.media3.transformer.Codec
import androidx.media3.transformer.DefaultCodec
import androidx.media3.transformer.DefaultEncoderFactory

internal class AvcEncoderFactory(
    private val delegate: DefaultEncoderFactory,
    private val frameRate: Int,
    private val bitrate: Int,
    private val forcedCodec: String?,
    private val context: Context,
) : Codec.EncoderFactory {
    override fun createForAudioEncoding(format: Format): Codec = delegate.createForAudioEncoding(format)

    override fun createForVideoEncoding(format: Format): Codec {
        // The fixed rate, MIME type and bitrate go into the Format, so the delegate path and
        // DefaultCodec see the same target.
        val requested = format.buildUpon()
            .setFrameRate(frameRate.toFloat())
            .setSampleMimeType(MIME_AVC)
            .setAverageBitrate(bitrate)
            .build()
        // A non-null forcedCodec skips the scan entirely. If the scan finds no matching encoder,
        // the elvis return hands video to the delegate instead.
        val codecName = forcedCodec ?: MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.firstOrNull { candidate ->
            candidate.isEncoder &&
                (candidate.name.startsWith("c2.android.") || candidate.name.startsWith("OMX.google.")) &&
                candidate.supportedTypes.contains(MIME_AVC)
        }?.name ?: return delegate.createForVideoEncoding(requested).also {
            Log.i("IPodVideoConverter", "encoder ${it.name}")
        }
        val mediaFormat = MediaFormat.createVideoFormat(MIME_AVC, format.width, format.height)
        // Frames are fed through an input surface rather than byte buffers.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        // A key frame is requested every second, alongside the Baseline profile and level 3 set
        // below.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline)
        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel3)
        Log.i("IPodVideoConverter", "encoder $codecName")
        // The false argument marks this codec as an encoder, and no output surface is given.
        return DefaultCodec(context, requested, mediaFormat, codecName, false, null)
    }

    private companion object {
        const val MIME_AVC = "video/avc"
    }
}
