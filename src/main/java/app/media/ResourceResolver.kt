package app.media

import android.net.Uri

/** Makes the JPEG thumbnail of an image, at most [sizeHint] px a side; null when it cannot be read. */
interface ResourceResolver {
    fun resolve(uri: Uri, sizeHint: Int): ByteArray?
}
