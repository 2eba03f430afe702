/*
 * Turns a count for item number step into a status message and an overall progress value in the
 * 0.3 to 0.85 band; item 1 of 4 at half done gives 0.50625.
 */
package app.media

class ProgressReporter2(
    private val reporter: suspend (String, Double) -> Unit,
    private val title: String,
    private val total: Long,
    private val step: Int,
    private val items: List<Any?>
) {

    suspend operator fun invoke(value: Long) {
        val msg = "$title ${MediaUtils2.formatUsage(value, maxOf(value, total))}"
        val fraction = value.toDouble() / total
        val d = step + (if (fraction > 1.0) 1.0 else fraction)
        reporter(msg, d * 0.55 / maxOf(items.size, 1) + 0.3)
    }
}
