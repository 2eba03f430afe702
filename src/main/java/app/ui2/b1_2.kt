package app.ui2

/** What a drag gesture reports to: a its start and e each move (packed Offsets), b its end, onCancel its cancellation. */
interface b1_2 {
    fun a(start: Long)
    fun b()
    fun e(delta: Long)
    fun onCancel()
}
