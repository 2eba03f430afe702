/*
 * Maps one input by kind. Kind 0 tests whether the lowercased first string of a JSONArray contains
 * every term in items, and is true when items is empty. Other kinds read an index and return the
 * id of the Subsonic.Song or Album at that index.
 */
package app.media

import org.json.JSONArray
import java.util.Locale

class ItemMapper(
    private val kind: Int,
    private val items: List<Any?>
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val query = (input as JSONArray).optString(0).lowercase(Locale.ROOT)
                if (items.isEmpty()) {
                    true
                } else {
                    val all = items
                    all.all { query.contains(it as String, false) }
                }
            }
            1 -> {
                val index = input as Int
                (items[index] as Subsonic.Song).id
            }
            else -> {
                val index = input as Int
                (items[index] as Album).id
            }
        }
    }
}
