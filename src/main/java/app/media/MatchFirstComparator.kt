package app.media

import kotlin.Comparator
import kotlin.Pair

// Orders pairs whose first value equals the query before the others
class MatchFirstComparator(private val query: String, private val kind: Int) : Comparator<Pair<*, *>> {
    override fun compare(a: Pair<*, *>, b: Pair<*, *>): Int {
        return if (kind == 0) {
            // false sorts before true, so exact matches come first. Ties return 0, which keeps the
            // existing order in a stable sort.
            compareValues(a.first != query, b.first != query)
        } else compareValues(a.first != query, b.first != query)
    }
}
