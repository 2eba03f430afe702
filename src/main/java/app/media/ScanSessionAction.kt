package app.media

/** An action on a folder scan's session: kind 1 cancels it. */
class ScanSessionAction(private val session: w7.f1_2, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) session.cancel(null)
    }
}
