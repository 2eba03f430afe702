/*
 * Looks up the audio row whose id is the constructor's albumId and reads the ALBUM_ID stored on
 * it. It then serves that album's cover from host.pendingArt, or loads a bitmap and encodes it. A
 * failed query, load or encode returns null and is not cached, so the next call tries again.
 */
package app.media

import android.os.Build

/** Copertina dell'album di un brano: presa dalla cache per album oppure caricata
 * e codificata con il lato ridotto fra 160 e 600 px; la cache si svuota oltre 24 voci.
 */
class AlbumArtLoader(
    private val albumId: Long,
    private val host: LocalMusicLibrary,
) {
    suspend operator fun invoke(): ByteArray? {
        // An exception from the query, a missing row or an empty cursor makes id null, and the
        // call returns null.
        val id = try {
            val contentResolver = host.context.contentResolver
            val uri = android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, albumId)
            contentResolver.query(uri, arrayOf(android.provider.MediaStore.Audio.Media.ALBUM_ID), null, null, null)
                ?.use { if (it.moveToFirst()) it.getLong(0) else null }
        } catch (_: Exception) { null } ?: return null
        if (id <= 0) return null
        
        host.pendingArt[id]?.let { return it }
        
        val bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentResolver = host.context.contentResolver
            val uri = android.content.ContentUris.withAppendedId(
                android.provider.MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, id)
            runCatching { app.media.MediaUtils.loadThumbnail(contentResolver, uri, android.util.Size(640, 640)) }.getOrNull()
        } else {
            host.loadAlbumArtFromFile(id)
        }
        
        val bytes = bitmap?.let { runCatching { 
            val size = kotlin.math.min(it.width, it.height)
            // Clamps the shorter side: 1000×800 gives 600, 100×120 gives 160, and 300×400 stays
            // 300.
            val s = kotlin.math.min(600, if (size < 160) 160 else size)
            encodeScaledBitmap(it, s)
        }.getOrNull() }
        if (bytes != null) {
            // The size check runs before the insert, so the map holds up to 25 entries, and
            // storing a 26th first empties it.
            if (host.pendingArt.size > 24) host.pendingArt.clear()
            host.pendingArt[id] = bytes
        }
        return bytes
    }
}
