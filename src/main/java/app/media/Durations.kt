package app.media

/** A length as the iPod shows it: 3:07, or 1:02:05 from an hour up. */
fun formatDuration(seconds: Double): String {
    val total = seconds.toLong()
    val h = total / 3600
    val m = total % 3600 / 60
    val s = total % 60
    return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
}

/** The selection set the iPod lists keep (paths of the ticked songs). */
typealias Cache = app.internal.misc.Cache
