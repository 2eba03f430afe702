package app.media

import java.util.Locale

// The element types and keys SortComparator's other kinds read (no list of the app is sorted by those kinds yet).

interface LibraryEntry {
    val name: String
    val subtitle: String
    val stats: TrackStats
}

interface EntryGroup {
    val entry: LibraryEntry
}

interface IndexedItem {
    val index: Int
}

interface Candidate {
    val preferred: Boolean
}

interface Priority : Comparable<Priority>

interface ScoredItem {
    val score: Int
}

interface Marker {
    val position: Long
}

interface Stat {
    val total: Int
}

interface AlbumRow {
    val title: String
}

interface PatternRule {
    val regex: Regex
}

fun isPreferred(candidate: Candidate): Boolean = candidate.preferred

/** What a title sorts by: lower case, without a leading article. */
fun titleSortKey(title: String): String = stripLeadingArticle(title).lowercase(Locale.ROOT)

/** A map value as text to sort by, ignoring case; an absent value sorts first. */
fun asSortKey(value: Any?): String = value?.toString()?.lowercase(Locale.ROOT) ?: ""

/** The first part of the pair the page has selected, if any. */
fun currentSelection(): Any? = IpodWebBridge.instance?.currentSelection()?.first
