package app.ui2

/** What a drag gesture reports to: onDragStart its start and onDrag each move (packed Offsets), onDragEnd its end, onCancel its cancellation. */
interface DragObserver {
    fun onDragStart(start: Long)
    fun onDragEnd()
    fun onDrag(delta: Long)
    fun onCancel()
}
