/*
 * Fetches an image's bytes when invoked, by its MediaStore id, through the given resolver.
 */
package app.media

import android.content.ContentUris
import android.provider.MediaStore

class ThumbnailFetch(val resolver: ResourceResolver, val mediaId: Long, val sizeHint: Int) : Function0<ByteArray?> {
    override fun invoke(): ByteArray? {
        // Only external-storage images are looked up.
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaId)
        return resolver.resolve(uri, sizeHint)
    }
}
