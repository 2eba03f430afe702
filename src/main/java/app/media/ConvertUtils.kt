package app.media

/** Conversion and media helpers for the UI. */
object ConvertUtils {
    /** A duration in seconds as m:ss, or h:mm:ss from an hour on. */
    fun format(seconds: Double): String {
        val total = seconds.toLong()
        val h = total / 3600
        val m = total / 60 % 60
        val s = total % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%d:%02d".format(m, s)
    }

    /** A list to pick one item from ([onPick] gets it), as its restart lambda (ComposeActionLambda) calls it. */
    @JvmStatic fun ListPickerDialog(items: List<*>, onDismiss: () -> Unit, onPick: Function1<*, *>, composer: androidx.compose.runtime.Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { ListPicker(items, onDismiss, c1.fn(onPick)) }
}
