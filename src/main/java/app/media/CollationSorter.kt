package app.media

import java.math.BigInteger
import java.text.Collator
import java.util.Locale

object CollationSorter {
    @JvmField
    val collator: Collator

    init {
        // Primary strength: letters that differ only in case or accents compare equal.
        collator = Collator.getInstance(Locale.ENGLISH)
        collator.strength = Collator.PRIMARY
    }

    /**
     * Sort `items` by the label each one gets, using the collator's keys.
     */
    @JvmStatic
    fun <T> sortByCollation(
        items: List<T>,
        label: (T) -> String,
    ): ArrayList<T> {
        // Each key is built once per item rather than on every comparison.
        val keyed = ArrayList<Pair<T, VersionKey>>(items.size)

        for (it in items) {
            keyed.add(it to sortKey(label(it)))
        }

        // sortedWith is stable, so items with equal keys keep their input order.
        return keyed
            .sortedWith { a, b -> compareSortKeys(a.second, b.second) }
            .mapTo(ArrayList(keyed.size)) { it.first }
    }

    /** [items] in the order of [comparator]. */
    @JvmStatic
    fun <T> sort(items: List<T>, comparator: Comparator<in T>): List<T> = items.sortedWith(comparator)

    /**
     * The rank puts labels starting with a letter or other character first (0), then ones starting
     * with a digit (1), then labels left empty after trimming (2).
     */
    private fun sortKey(label: String): VersionKey {
        val trimmed = label
            .replace(SortPatterns.LEADING_PUNCT, "")
            .replace(SortPatterns.LEADING_ARTICLE, "")

        val rank: Int

        if (trimmed.isEmpty()) {
            rank = 2
        } else {
            val c = trimmed[0]
            rank = if (c.isDigit()) 1 else 0
        }

        // The first run of digits anywhere in the label becomes a BigInteger, so long runs cannot
        // overflow. For example, "Track 9" (9) sorts before "Track 10" (10).
        val match = SortPatterns.DIGITS.find(trimmed)
        val num = match?.let { BigInteger(it.value) }

        return VersionKey(rank, num, collator.getCollationKey(trimmed))
    }

    private fun compareSortKeys(
        a: VersionKey,
        b: VersionKey,
    ): Int {
        if (a.rank != b.rank) {
            return if (a.rank < b.rank) -1 else 1
        }

        // The number is used only when both labels have one. Equal numbers fall back to collation.
        // Labels without a number sort before labels with one, and are ordered by collation alone.
        if (a.num != null && b.num != null) {
            val numCmp = a.num.compareTo(b.num)

            if (numCmp != 0) {
                return numCmp
            }

            val strCmp = a.collKey.compareTo(b.collKey)

            if (strCmp != 0) {
                return strCmp
            }

            return 0
        }

        if (a.num != null || b.num != null) {
            return if (a.num == null) -1 else 1
        }

        return a.collKey.compareTo(b.collKey)
    }
}
