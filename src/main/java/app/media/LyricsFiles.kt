package app.media

import android.content.Context
import java.io.File

/** An entry of the sync batch's output list, as the lyrics step receives it. */
typealias ItemList = Any?

/** Stores [text] as the lyrics of song [index] of the batch: "<index>.txt" in [dir], beside its converted "<index>.m4a". */
@Suppress("UNUSED_PARAMETER")
fun writeLyricsFile(items: List<ItemList>, index: Int, dir: File, track: TrackEntry, text: String, context: Context): File =
    File(dir, "$index.txt").apply { writeText(text) }
