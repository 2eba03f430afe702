/*
 * Compares two values in one of thirty ways chosen by an integer key given at construction. The
 * key fixes both the type each argument is cast to and the ordering, so it must match the items
 * sorted. The orderings cover library entries, map entries, JSON release and lyric objects, files,
 * arrays, pairs and scored records. Several keys sort descending by swapping the arguments, and
 * several put a preferred group first by comparing 0/1 ranks or booleans, where false sorts before
 * true.
 */
package app.media

import java.io.File
import java.util.Locale
import org.json.JSONObject

/**
 * An argument of the wrong type, or null, throws on its cast instead of being ordered.
 */
class SortComparator(private val sortKey: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        when (sortKey) {
            0 -> String.CASE_INSENSITIVE_ORDER.compare((a as LibraryEntry).name, (b as LibraryEntry).name)
            1 -> String.CASE_INSENSITIVE_ORDER.compare((a as LibraryEntry).name, (b as LibraryEntry).name)
            // The arguments are swapped here, so larger Int values come first.
            2 -> compareValues((b as Map.Entry<*, *>).value as Int, (a as Map.Entry<*, *>).value as Int)
            // An "Album" with one secondary type ranks 1, so it sorts after a plain album (0) and
            // before an "EP" (2). Otherwise the two objects tie.
            3 -> {
                // Albums without secondary types first, then other albums, then EPs, then the rest
                val first = a as JSONObject
                val firstSecondary = first.optJSONArray("secondary-types")?.length() ?: 0
                val firstType = first.optString("primary-type")
                val firstRank =
                    if (firstType == "Album") {
                        if (firstSecondary == 0) 0 else 1
                    } else if (firstType == "EP") 2 else 3
                val second = b as JSONObject
                val secondSecondary = second.optJSONArray("secondary-types")?.length() ?: 0
                val secondType = second.optString("primary-type")
                val secondRank =
                    if (secondType == "Album") {
                        if (secondSecondary == 0) 0 else 1
                    } else if (secondType == "EP") 2 else 3
                compareValues(firstRank, secondRank)
            }
            // Higher play counts come first.
            4 -> compareValues((b as LibraryEntry).stats.playCount, (a as LibraryEntry).stats.playCount)
            // A blank subtitle ranks 1, so entries with subtitles come first. Key 7 repeats this
            // ordering.
            5 -> compareValues(
                if ((a as LibraryEntry).subtitle.isBlank()) 1 else 0,
                if ((b as LibraryEntry).subtitle.isBlank()) 1 else 0,
            )
            6 -> String.CASE_INSENSITIVE_ORDER.compare((a as EntryGroup).entry.name, (b as EntryGroup).entry.name)
            7 -> compareValues(
                if ((a as LibraryEntry).subtitle.isBlank()) 1 else 0,
                if ((b as LibraryEntry).subtitle.isBlank()) 1 else 0,
            )
            // Ascending by element 0; key 9 instead sorts descending by element 1.
            8 -> compareValues((a as LongArray)[0], (b as LongArray)[0])
            9 -> compareValues((b as LongArray)[1], (a as LongArray)[1])
            10 -> compareValues((a as IndexedItem).index, (b as IndexedItem).index)
            11 -> compareValues((b as LibraryEntry).stats.lastPlayed, (a as LibraryEntry).stats.lastPlayed)
            12 -> compareValues(
                (b as Map.Entry<*, *>).value as Comparable<*>,
                (a as Map.Entry<*, *>).value as Comparable<*>,
            )
            // Comparing negated flags puts preferred candidates first.
            13 -> compareValues(!isPreferred(a as Candidate), !isPreferred(b as Candidate))
            14 -> compareValues((a as Pair<*, *>).second as Priority, (b as Pair<*, *>).second as Priority)
            15 -> compareValues((b as ScoredItem).score, (a as ScoredItem).score)
            16 -> compareValues((a as Marker).position, (b as Marker).position)
            17 -> compareValues((b as Episode).published, (a as Episode).published)
            // Descending and case-sensitive by file name.
            18 -> compareValues((b as File).name, (a as File).name)
            19 -> compareValues((a as LyricLine).time, (b as LyricLine).time)
            20 -> compareValues(
                (b as JSONObject).optString("syncedLyrics", "").isNotEmpty(),
                (a as JSONObject).optString("syncedLyrics", "").isNotEmpty(),
            )
            21 -> compareValues(asSortKey((a as Map<*, *>)["name"]), asSortKey((b as Map<*, *>)["name"]))
            22 -> compareValues(
                (a as Pair<*, *>).first != currentSelection(),
                (b as Pair<*, *>).first != currentSelection(),
            )
            23 -> compareValues((b as Stat).total, (a as Stat).total)
            24 -> compareValues(
                (a as File).name.lowercase(Locale.ROOT),
                (b as File).name.lowercase(Locale.ROOT),
            )
            25 -> compareValues((a as Pair<*, *>).second as Long, (b as Pair<*, *>).second as Long)
            26 -> compareValues((a as Pair<*, *>).first as Int, (b as Pair<*, *>).first as Int)
            27 -> compareValues(titleSortKey((a as AlbumRow).title), titleSortKey((b as AlbumRow).title))
            28 -> compareValues(titleSortKey((a as Artist).name), titleSortKey((b as Artist).name))
            else -> compareValues(
                (b as PatternRule).regex.pattern.length,
                (a as PatternRule).regex.pattern.length,
            )
        }

}
