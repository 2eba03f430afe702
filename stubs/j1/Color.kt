// Stand-in: the code's import name for Compose's Color, and Color(long) that makes one from ARGB.
package j1

typealias Color = androidx.compose.ui.graphics.Color

fun Color(color: Long): Color = androidx.compose.ui.graphics.Color(color)
