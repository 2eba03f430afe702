package app.media

/** How many of the ascending [sorted] values are at most [value]: where [value] goes to keep the order. */
internal fun CoverArtLookup.countAtMost(value: Int, sorted: List<Int>): Int = indexOfFirstGreater(value, ArrayList(sorted))
