package app.media

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File

// The steps of IpodSync.convertVideo: a 15 fps copy, its size, the MPEG encode and its check.

typealias VideoImporter = IPodVideoConverter

/** The source re-encoded at [frameRate] fps (turned to landscape when [rotate]) into the cache. */
suspend fun IPodVideoConverter.copyToCache(
    context: Context, uri: Uri, name: String, rotate: Boolean, frameRate: Int, onProgress: (PipelineState.Transcoding) -> Unit,
): File? = framed { convertAtFixedBitrate(context, uri, name, rotate, frameRate, onProgress, it) }

/** Kind 1: the copy's percent as the first 40 of the import's 100 (the encode reports 40 to 100). */
@Suppress("UNUSED_PARAMETER")
fun ProgressForwarder(onProgress: (Int) -> Unit, kind: Int): (PipelineState.Transcoding) -> Unit =
    { onProgress(it.percent * 40 / 100) }

/** Kind 1: the video's width and height after rotation, or null. */
@Suppress("UNUSED_PARAMETER")
fun VideoSizeProbe(context: Context, uri: Uri, continuation: Any?, kind: Int): suspend CoroutineScope.() -> Pair<Int, Int>? =
    { IPodVideoConverter.getVideoSize(context, uri) }

/** [source] encoded into the MPEG file [output] at [bitrate]. */
@Suppress("UNUSED_PARAMETER")
fun VideoEncode(source: File, output: File, bitrate: Int, onProgress: (Int) -> Unit, continuation: Any?): suspend CoroutineScope.() -> Unit =
    { VideoFrameExtractor(bitrate, onProgress, source, output).transcode() }

/** Kind 1: the program-stream check of [file]. */
@Suppress("UNUSED_PARAMETER")
fun MpegCheck(file: File, continuation: Any?, kind: Int): suspend CoroutineScope.() -> ConversionReport =
    { M4vFileTask(kind, file).runSecond() }
