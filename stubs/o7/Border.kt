// Stand-in helper for o7.a_2.k: Compose's Modifier.border(width.dp, color, shape).
@file:JvmName("Border")
package o7

import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import c1.col
import c1.mod
import c1.q
import c1.q_2

fun border(modifier: Any?, width: Float, color: Any?, shape: Shape): q_2 = mod(modifier).border(width.dp, col(color), shape).q()
