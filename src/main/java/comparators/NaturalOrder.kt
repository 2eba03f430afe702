package comparators

/** Compares comparables in natural order (mode 0) or in reverse order (any other mode). */
class NaturalOrder(@JvmField val mode: Int) : Comparator<Comparable<Any>> {
    companion object {
        @JvmField
        val NATURAL = NaturalOrder(0)
        @JvmField
        val REVERSE = NaturalOrder(1)
    }

    override fun compare(lhs: Comparable<Any>, rhs: Comparable<Any>): Int = when(mode) {
        0 -> lhs.compareTo(rhs)
        else -> rhs.compareTo(lhs)
    }

    /**
     * Swaps the two shared instances; any nonzero mode reverses to NATURAL, so reversing twice
     * gives NATURAL.
     */
    override fun reversed(): Comparator<Comparable<Any>> = when(mode) {
        0 -> REVERSE
        else -> NATURAL
    }
}
