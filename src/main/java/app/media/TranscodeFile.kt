package app.media

import android.content.Context
import android.net.Uri
import java.io.File
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Converts [src] into [out] with the project's transcoder ([AudioTranscodeCoroutine]): decode,
 * downmix, resample, dither, encode, tag; [computeLoudness] writes the measured loudness into the tags.
 */
suspend fun MediaUtils2.transcodeFileInternal(
    out: File,
    context: Context,
    src: Uri,
    displayName: String,
    codec: SourceCodec,
    sourceType: SourceType,
    sourceId: Long,
    progress: Counter,
    level: LoudnessLevel?,
    tags: AudioTags?,
    computeLoudness: Boolean,
): TranscodeResult = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
    w7.e0_2.g(
        AudioTranscodeCoroutine(out, context, src, displayName, codec, sourceType, sourceId, progress, level, tags, computeLoudness, null),
        continuation,
    )
} as TranscodeResult
