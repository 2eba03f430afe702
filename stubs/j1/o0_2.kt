// Stand-in: Path.addRect under the code's short name.
package j1

import androidx.compose.ui.geometry.Rect

object o0_2 {
    @JvmStatic fun a(path: p0_2.PathRef, rect: Rect) = path.a.addRect(rect)
}
