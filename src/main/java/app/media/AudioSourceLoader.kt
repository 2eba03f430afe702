/*
 * Two suspend helpers prepare media for a sync. syncPhotoLibrary passes its arguments to
 * IPodPhotoWriter.syncPhotos, with the playlist state only when mode is 0. loadAudioSource uses
 * either a converted file or a raw copy of the encoder's URI in the work directory. It writes the
 * words into a tagged copy named by position and extension, deletes the raw copy, and returns the
 * tagged file or null.
 */
package app.media

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

suspend fun syncPhotoLibrary(
    context: Context,
    iPodPlaylist: IPodConnection,
    playlistFile: PlaylistFileAdapter,
    selectionState: SelectionState,
    entries: List<*>,
    mode: Int,
    playlistState: List<*>
): Any? {
    // Any mode other than 0 sends an empty list, so syncPhotos then gets no playlist state.
    val effectiveState = if (mode == 0) playlistState else emptyList<Any?>()
    @Suppress("UNCHECKED_CAST")
    return IPodPhotoWriter.syncPhotos(context, iPodPlaylist, playlistFile, selectionState, entries as List<android.net.Uri>, effectiveState as List<String>)
}

suspend fun loadAudioSource(
    encoding: List<ConversionSpec?>,
    position: Int,
    conversionTask: File,
    encoder: EncoderSpec,
    words: String,
    context: Context
): File? {
    val converted = encoding[position]
    // Fall back to copying the original source when there is no conversion or it produced nothing
    var copiedSource = false
    val encoded: File = (if (converted != null) IPodSync.convertToFile(context, encoder, converted) else null) ?: run {
        val file = File(conversionTask, a1.a0_2.f(position, ".src"))
        copiedSource = true
        // If the resolver returns no stream, the .src file is never created, so encoded.exists()
        // below is false and the call returns null.
        context.contentResolver.openInputStream(encoder.uri)
            ?.use { input ->
                FileOutputStream(file).use { output ->
                    input.copyTo(output, 8192)
                }
            }

        file
    }

    // Converted output is always treated as m4a. An unconverted copy keeps the source's extension,
    // and that extension picks the tagging branch below.
    val encodedExt = if (converted != null) {
        "m4a"
    } else {
        encoder.fileExtension
    }

    val taggedFile = File(conversionTask, "$position.$encodedExt")
    var success: Boolean = encoded.exists()

    // Blank words also count as failure. Without lyrics the tagged file is deleted and null is
    // returned, even though encoded exists.
    if (success && !words.isBlank()) {
        success = try {
            // Extensions outside mp3 and the MP4 family fail. For example, a copied flac source
            // returns null.
            when (encodedExt.lowercase(Locale.ROOT)) {
                "mp3" -> MediaUtils2.writeLyricsTag(encoded, words, taggedFile)
                "mp4", "m4a", "m4b", "aac" -> MediaUtils2.relocateMoovAtom(encoded, words, taggedFile)
                else -> false
            }
        } catch (e: Throwable) {
            taggedFile.delete()
            false
        }
    } else {
        success = false
    }

    // Only the temporary .src copy is removed. A file returned by IPodSync.convertToFile stays on
    // disk.
    if (copiedSource) {
        encoded.delete()
    }

    val result = if (success) taggedFile else {
        taggedFile.delete()
        null
    }

    return result
}
