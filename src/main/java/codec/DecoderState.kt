package codec

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat

/**
 * A started MediaCodec audio decoder over [extractor]'s selected track, with the progress that
 * IpodSync.decodeUntil keeps while it fills [writer] with 16-bit stereo PCM.
 */
class DecoderState(val extractor: MediaExtractor, format: MediaFormat, val writer: Any) {
    val codec: MediaCodec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!).apply {
        configure(format, null, null, 0)
        start()
    }
    val info = MediaCodec.BufferInfo()
    var samples = ShortArray(0)
    var started = false
    var inputDone = false
    var outputDone = false
}
