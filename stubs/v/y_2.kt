// Stand-in: the R8 lambda class the code names v.y_2: the callbacks of a vertical drag gesture (start, each drag,
// end, cancel), which a6.g_2.l hands to Compose's detectVerticalDragGestures.
package v

class y_2(
    @JvmField val onDragStart: Any?,
    @JvmField val onDrag: Any?,
    @JvmField val onDragEnd: Any?,
    @JvmField val onDragCancel: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
)
