package app.media

import android.net.Uri

/** An audio document found in a picked folder: its address, name, folder (relative to the picked one) and size. */
data class SourceFile(val uri: Uri, val name: String, val relPath: String, val size: Long)
