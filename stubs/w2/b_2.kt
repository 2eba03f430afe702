// Stand-in: Compose's Density under the code's short name: a() is the density, D(px) converts pixels to dp.
package w2

import androidx.compose.ui.unit.Density

interface b_2 : Density {
    fun a(): Float = density
    fun D(px: Int): Float = px.toDp().value
}
