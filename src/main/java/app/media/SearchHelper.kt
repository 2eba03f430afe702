/*
 * Filters songs by a query and ranks the matches. The query is lowercased and stripped of accents,
 * while row fields are compared as given. A title prefix ranks first, then word starts in title,
 * artist and album, then plain substrings in the same order.
 */
package app.media

import java.text.Normalizer
import java.util.Locale

object SearchHelper {
    /** Combining marks left behind by NFD decomposition. */
    val combiningMarks = Regex("\\p{Mn}+")

    fun filter(query: String, rows: List<SearchRow>): List<Song5> {
        val normalizedQuery = normalizeQuery(query)
        // An empty normalized query returns every song in input order.
        if (normalizedQuery.isEmpty()) return rows.map { it.song }

        val result = ArrayList<Pair<Int, Song5>>()
        for (row in rows) {
            val priority =
                when {
                    row.title.startsWith(normalizedQuery) -> 0
                    matchesWordStart(row.title, normalizedQuery) -> 1
                    matchesWordStart(row.artist, normalizedQuery) -> 2
                    matchesWordStart(row.album, normalizedQuery) -> 3
                    row.title.contains(normalizedQuery) -> 4
                    row.artist.contains(normalizedQuery) -> 5
                    row.album.contains(normalizedQuery) -> 6
                    else -> null
                }
            if (priority != null) {
                result += priority to row.song
            }
        }
        // The sort is stable, so rows of equal priority keep their input order.
        return result.sortedWith(compareBy<Pair<Int, Song5>> { it.first }).map { it.second }
    }

    fun normalizeQuery(query: String): String {
        val lowercased = query.lowercase(Locale.ROOT)
        // NFD splits accented letters into base plus mark, so "café" becomes "cafe" once marks are
        // removed.
        val decomposed = Normalizer.normalize(lowercased, Normalizer.Form.NFD)
        return combiningMarks.replace(decomposed, "")
    }

    fun matchesWordStart(
        value: String,
        query: String,
    ): Boolean {
        var index = value.indexOf(query)
        while (index >= 0) {
            // A word start is position 0 or a position after a non-letter, non-digit character. So
            // "the" matches "on the road" but not "other".
            if (index == 0 || !value[index - 1].isLetterOrDigit()) {
                return true
            }
            // The search resumes one character later, so a later word-start occurrence is still
            // found.
            index = value.indexOf(query, index + 1)
        }
        return false
    }
}
