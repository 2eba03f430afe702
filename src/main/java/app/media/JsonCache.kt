/*
 * Reads and writes one JSON file per key, holding a format version, a stamp, a save time and rows
 * that the caller's fromRow and toRow convert. Any error on load gives null, and any error on save
 * is silently dropped, so callers see both the same way as a missing cache.
 */
package app.media

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

/**
 * On-device store of the browsing rows, one file per section
 * (`section.json`). Rows are kept as JSON arrays instead of keyed objects.
 */
class JsonCache(val directory: File) {

    /** Lists already read in this process, by key. */
    val memory = ConcurrentHashMap<String, StampedItems<*>>()

    /** One lock per key, so loading one list does not hold up another. */
    val locks = ConcurrentHashMap<String, Any>()

    /** Keys whose refresh is under way. */
    val keys: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val refreshing: MutableSet<String> get() = keys

    /** The clock the entries are stamped with. */
    val onMissing: () -> Long = { System.currentTimeMillis() }
    val clock: () -> Long get() = onMissing

    /** [save] for the background tasks, which hold the rows and their encoder untyped. */
    @Suppress("UNCHECKED_CAST")
    fun write(key: String, stamp: String, savedAt: Long, items: List<*>, toRow: Function1<*, *>) =
        save(key, stamp, savedAt, items, toRow as (Any?) -> JSONArray)

    fun <T> load(key: String, fromRow: (JSONArray) -> T?): StampedItems<T>? {
        try {
            val file = File(directory, "$key.json")
            if (!file.exists()) return null
            val json = JSONObject(file.readText())
            // A file whose v is not 1, including one with no v at all, is treated as absent.
            if (json.optInt("v") != 1) return null // Unknown schema
            val rows = json.getJSONArray("rows")
            // Entries that are not arrays, or that fromRow rejects, are skipped.
            val items = mutableListOf<T>()
            for (i in 0 until rows.length()) {
                items.add(fromRow(rows.optJSONArray(i) ?: continue) ?: continue)
            }
            // A missing stamp becomes an empty string, and a missing save time becomes 0.
            return StampedItems(json.optString("stamp"), json.optLong("saved"), 0L, items)
        } catch (_: Exception) {
        }
        return null
    }

    /**
     * Writes a section to a temporary `.part` file and renames it to
     * `key.json`; the temporary file is deleted if the rename fails.
     */
    fun <T> save(key: String, stamp: String, savedAt: Long, items: List<T>, toRow: (T) -> JSONArray) {
        try {
            directory.mkdirs()
            val rows = JSONArray()
            for (item in items) rows.put(toRow(item))
            val json = JSONObject().put("v", 1).put("stamp", stamp).put("saved", savedAt)
                .put("rows", rows)
            val temp = File(directory, "$key.part")
            temp.writeText(json.toString())
            // When the rename fails, any existing key.json is left unchanged.
            if (!temp.renameTo(File(directory, "$key.json"))) {
                temp.delete()
            }
        } catch (_: Exception) {
        }
    }

    /** The rows of the server's albums, artists and songs. */
    companion object {
        fun albumRow(a: Album): JSONArray = JSONArray().put(a.id).put(a.name).put(a.artist).put(a.cover ?: "")

        fun album(r: JSONArray): Album = Album(r.optString(0), r.optString(1), r.optString(2), r.optString(3).ifEmpty { null })

        fun artistRow(a: Artist): JSONArray = JSONArray().put(a.id).put(a.name).put(a.cover ?: "")

        fun artist(r: JSONArray): Artist = Artist(r.optString(0), r.optString(1), r.optString(2).ifEmpty { null })

        fun songRow(s: Song5): JSONArray =
            JSONArray().put(s.id).put(s.title).put(s.artist).put(s.album).put(s.seconds).put(s.cover ?: "").put(s.suffix)

        fun song(r: JSONArray): Song5 =
            Song5(r.optString(0), r.optString(1), r.optString(2), r.optString(3), r.optDouble(4, 0.0), r.optString(5).ifEmpty { null }, r.optString(6))
    }
}
