package gallery

import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import app.media.PickedMediaSupplier
import app.media.PodcastRepository
import app.media.ResourceResolver
import java.io.ByteArrayOutputStream

/**
 * The phone's photos and videos for the iPod UI: the ones picked with the system photo picker (kept in the
 * "gallery_picked" preferences, one URI a line), else the newest of the media store, and the thumbnails made
 * from them.
 */
class GalleryStore : b5.i_2(), ResourceResolver {
    lateinit var context: android.content.Context

    /** The "gallery_picked" preferences, opened on first use. */
    @JvmField val preferences: base.Lazy = LazyValue(PickedMediaSupplier(this, 0))

    /** The media store's newest photos and videos, read on first use (see MediaIndexLoader). */
    var photoQuery: Lazy<List<Uri>> = lazy { emptyList() }
    var videoQuery: Lazy<List<Uri>> = lazy { emptyList() }

    /** Thumbnails already made, by key. */
    var cache: HashMap<String, ByteArray?> = HashMap()

    /** The picked photos and videos by kind ("photos", "videos"); a kind never picked is left out. */
    @Suppress("UNCHECKED_CAST")
    fun pickedMedia(): Map<String, List<Uri>> = PickedMediaSupplier(this, 1).invoke() as Map<String, List<Uri>>

    /** Keeps the picker's choice for [kind], replacing the earlier one. */
    fun savePicked(kind: String, uris: List<Uri>) {
        (preferences.value as SharedPreferences).edit().putString(kind, uris.joinToString("\n")).apply()
        picked = null
        cache.clear()
    }

    /** The lists the UI shows: the picked media of each kind, else the media store's. */
    fun lists(): Map<String, List<Uri>> {
        val picked = pickedMedia()
        return mapOf(
            "photos" to (picked["photos"] ?: photoQuery.value),
            "videos" to (picked["videos"] ?: videoQuery.value),
        )
    }

    fun snapshot(): Map<String, List<Uri>> = lists()

    /** The picked media by kind, to change in place; the lists are saved to [prefs] by the caller. */
    fun uris(): MutableMap<String, List<Uri>> = picked ?: LinkedHashMap(pickedMedia()).also { picked = it }
    private var picked: MutableMap<String, List<Uri>>? = null

    val prefs: SharedPreferences get() = preferences.value as SharedPreferences

    /** Adds the picked document [uri] to the media of [kind] ("photos" unless told). */
    fun add(uri: String, kind: String = "photos") = savePicked(kind, ((uris()[kind] ?: emptyList()) + Uri.parse(uri)).distinct())

    /** Forgets the picked document [uri] in every kind that holds it. */
    fun remove(uri: String) = uris().toMap().forEach { (kind, list) ->
        if (list.any { it.toString() == uri }) savePicked(kind, list.filter { it.toString() != uri })
    }

    fun count(kind: String): Int = lists()[kind]?.size ?: 0

    /** The bytes under [key], made by [load] the first time. */
    fun cached(key: String, load: () -> Any?): ByteArray? = synchronized(cache) {
        cache[key] ?: (load() as ByteArray?).also { if (it != null) cache[key] = it }
    }

    /** The JPEG thumbnail of the photo [uri], at most [sizeHint] px a side; null when it cannot be read. */
    override fun resolve(uri: Uri, sizeHint: Int): ByteArray? = runCatching {
        val resolver = (context as Context).contentResolver
        if (Build.VERSION.SDK_INT >= 29) {
            val bitmap = resolver.loadThumbnail(uri, Size(sizeHint, sizeHint), null)
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 85, it) }.toByteArray()
        } else {
            resolver.openInputStream(uri)?.use { it.readBytes() }?.let { PodcastRepository.downscale(sizeHint, it) }
        }
    }.getOrNull()

    override fun v(uri: Uri, size: Int): Any? = resolve(uri, size)

    private class LazyValue(initializer: () -> Any?) : base.Lazy {
        private val inner = lazy(initializer)
        override val value: Any? get() = inner.value
        override fun isInitialized(): Boolean = inner.isInitialized()
    }
}

/** Lists the media store's newest photos (kind 0) or videos (kind 1), at most 2000, for a [GalleryStore]. */
class MediaIndexLoader(private val index: GalleryStore, private val kind: Int) : () -> List<Uri> {
    override fun invoke(): List<Uri> {
        val base = if (kind == 0) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val out = ArrayList<Uri>()
        runCatching {
            (index.context as Context).contentResolver.query(base, arrayOf("_id"), null, null, "date_added DESC")?.use { c ->
                while (c.moveToNext() && out.size < 2000) out.add(ContentUris.withAppendedId(base, c.getLong(0)))
            }
        }
        return out
    }
}
