// Stand-in: Compose foundation's TextLayoutResultProxy (internal): a_3 the layout, c the inner field's coordinates.
package app.ui2

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextLayoutResult

class r1_2(@JvmField val a_3: TextLayoutResult) {
    @JvmField var c: LayoutCoordinates? = null
}
