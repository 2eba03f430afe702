package app.media

import java.math.BigInteger
import java.text.CollationKey

/**
 * Sort key ordered by rank, then by number when both have a different one, then by collation key.
 */
class VersionKey(
    val rank: Int,
    val number: BigInteger?,
    val collationKey: CollationKey,
) : Comparable<VersionKey> {
    // The same values under the names CollationSorter reads.
    val num: BigInteger? = number
    val collKey: CollationKey = collationKey

    override fun compareTo(other: VersionKey): Int {
        val otherNumber = other.number
        val otherRank = other.rank
        if (rank != otherRank) return rank - otherRank
        // Numbers decide only when both are present and differ, so 9 sorts before 10 whatever
        // their collation keys say.
        if (number != null && otherNumber != null && number != otherNumber) return number.compareTo(otherNumber)
        return collationKey.compareTo(other.collationKey)
    }
}
