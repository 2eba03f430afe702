// Stand-in: a placement scope as the code's placement code sees it: b() the parent's layout direction, c() its
// width; the companion places a z1.q0_2 at (x, y): f and d relative to the direction, g as is; a(placeable, scope)
// is Compose's motion-frame bookkeeping, which these placeables do not keep.
package z1

import androidx.compose.ui.unit.LayoutDirection

abstract class p0_2 {
    abstract fun b(): LayoutDirection
    abstract fun c(): Int

    companion object {
        private fun pack(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFF_FFFFL)

        @JvmStatic fun a(placeable: q0_2, scope: p0_2) {}

        @JvmStatic fun g(scope: p0_2, placeable: q0_2, x: Int, y: Int) =
            placeable.p0(w2.h_2.c(pack(x, y), placeable.h), 0f, null)

        @JvmStatic fun f(scope: p0_2, placeable: q0_2, x: Int, y: Int) {
            val mirrored = scope.b() != LayoutDirection.Ltr && scope.c() != 0
            g(scope, placeable, if (mirrored) scope.c() - placeable.d - x else x, y)
        }

        @JvmStatic fun d(scope: p0_2, placeable: q0_2, x: Int, y: Int) = f(scope, placeable, x, y)
    }
}
