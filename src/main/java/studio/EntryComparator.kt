package studio

import app.media.CollationSorter
import app.media.Track2

/** Orders the iPod's tracks for its list (kind 9): by title as the collator sees it, then by artist. */
class EntryComparator(private val kind: Int) : Comparator<Track2> {
    override fun compare(a: Track2, b: Track2): Int =
        CollationSorter.collator.compare(a.title, b.title).takeIf { it != 0 } ?: CollationSorter.collator.compare(a.artist, b.artist)
}
