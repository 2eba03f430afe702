/*
 * Holds one picked item's uri, optional name, folder and size.
 */
package app.media

import android.net.Uri

data class Pick(val uri: Uri, val name: String?, val folder: String, val size: Long)
