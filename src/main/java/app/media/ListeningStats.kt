/*
 * Holds the listening total and per-name play counts for stations, artists and models, restored at
 * construction from a JSON string kept in SharedPreferences; mostCommonKey picks the leading name
 * of one such map.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

class ListeningStats(context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences("stats_prefs", 0)

    var totalSeconds: Double = 0.0

    val stations: LinkedHashMap<String, Int> = LinkedHashMap()
    val artists: LinkedHashMap<String, Int> = LinkedHashMap()
    val models: LinkedHashMap<String, Int> = LinkedHashMap()

    var pendingSeconds = 0.0
    var pendingCount = 0

    var currentStation: String? = null
    var currentArtist: String? = null

    init {
        // Any read or parse failure is swallowed, leaving zero seconds and whatever entries were
        // read before the failure.
        runCatching {
            val json = prefs.getString("listening", null)
            if (json != null) {
                val obj = JSONObject(json)
                totalSeconds = obj.optDouble("seconds", 0.0)
                val pairs = listOf(
                    "stations" to stations,
                    "artists" to artists,
                    "models" to models
                )
                for ((key, map) in pairs) {
                    val section = obj.optJSONObject(key) ?: continue
                    val iter = section.keys()
                    while (iter.hasNext()) {
                        val name = iter.next()
                        // A missing or non-numeric count reads as 0 through optInt.
                        map.put(name, section.optInt(name))
                    }
                }
            }
        }
    }

    companion object {
        fun mostCommonKey(map: LinkedHashMap<String, Int>): String {
            var bestKey: String? = null
            val entries = map.entries
            val iter = entries.iterator()
            while (iter.hasNext()) {
                val entry = iter.next()
                // Strict greater-than keeps the earliest key on ties: {a=3, b=5, c=5} gives b, and
                // an empty map gives the dash.
                if (bestKey == null || entry.value > map[bestKey]!!) {
                    bestKey = entry.key
                }
            }
            return bestKey ?: "—"
        }
    }
}
