/*
 * Reads and writes one JSON file per key, holding a format version, a stamp, a save time and rows
 * that the caller's fromRow and toRow convert. Any error on load gives null, and any error on save
 * is silently dropped, so callers see both the same way as a missing cache.
 */
package app.media

import java.io.File
import org.json.JSONArray
import org.json.JSONObject

/**
 * On-device store of the browsing rows, one file per section
 * (`section.json`). Rows are kept as JSON arrays instead of keyed objects.
 */
class JsonCache(val directory: File) {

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
}
