package app.media

import android.content.Context
import android.net.Uri

/** A phone file or iPod file as the sync code reads it: its tags, size and format. */
typealias MediaItem2 = IPodImport

object MetadataResponse {
    /** A USB serial as the app keys iPods by: letters and digits, upper case. */
    @JvmStatic
    fun serialKey(serial: String): String = serial.filter { it.isLetterOrDigit() }.uppercase()

    @JvmStatic
    fun read(context: Context, uri: Uri): MediaItem2 = IPodSync.loadMediaItem(context, uri)
}
