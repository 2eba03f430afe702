// Stand-in: Compose's FocusManager as the code holds it; d(direction) moves focus (1 next, 2 previous, ...).
package androidx.compose.ui.focus

class b_2(@JvmField val real: FocusManager) {
    fun d(direction: Int): Boolean = real.moveFocus(
        when (direction) {
            1 -> FocusDirection.Next
            2 -> FocusDirection.Previous
            3 -> FocusDirection.Left
            4 -> FocusDirection.Right
            5 -> FocusDirection.Up
            6 -> FocusDirection.Down
            7 -> FocusDirection.Enter
            else -> FocusDirection.Exit
        }
    )
}
