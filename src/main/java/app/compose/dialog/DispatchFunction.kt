/*
 * Function object that casts the scope to p0_2 and, depending on kind, places target at 0,0 with
 * p0_2.f, p0_2.d or p0_2.g. Kind 10 is the exception: it places target through p0_2.a and
 * target.p0 at a computed x offset. Every branch returns Unit.
 */
package app.compose.dialog

import z1.p0_2
import z1.q0_2

/**
 * Placement lambda that places [target] at the origin of the receiving
 * placement scope; [kind] selects which placement call is used.
 */
class DispatchFunction(
    val target: q0_2,
    val kind: Int,
) : Function1<Any, Any> {

    override fun invoke(scope: Any): Any {
        when (kind) {
            0 -> p0_2.f(scope as p0_2, target, 0, 0)
            1 -> p0_2.f(scope as p0_2, target, 0, 0)
            2 -> p0_2.f(scope as p0_2, target, 0, 0)
            3 -> p0_2.d(scope as p0_2, target, 0, 0)
            4 -> p0_2.d(scope as p0_2, target, 0, 0)
            5 -> p0_2.d(scope as p0_2, target, 0, 0)
            6 -> p0_2.d(scope as p0_2, target, 0, 0)
            7 -> p0_2.d(scope as p0_2, target, 0, 0)
            8 -> p0_2.f(scope as p0_2, target, 0, 0)
            9 -> p0_2.f(scope as p0_2, target, 0, 0)
            10 -> {
                // Mirrors the x position when the parent is laid out right-to-left.
                val placementScope = scope as p0_2
                // The offset is used only when b() isn't Ltr and c() is nonzero. For example, c()
                // 400 and target.d 100 give x 300; in every other case the offset is 0.
                if (placementScope.b() != w2.k_2.Ltr && placementScope.c() != 0) {
                    val x = placementScope.c() - target.d
                    val y = 0
                    val offset = o7.a_2.b(x - y, y)
                    p0_2.a(target, placementScope)
                    target.p0(w2.h_2.c(offset, target.h), 0.0f, null)
                } else {
                    p0_2.a(target, placementScope)
                    target.p0(w2.h_2.c(0L, target.h), 0.0f, null)
                }
            }
            11 -> p0_2.f(scope as p0_2, target, 0, 0)
            12 -> p0_2.f(scope as p0_2, target, 0, 0)
            else -> p0_2.g(scope as p0_2, target, 0, 0)
        }
        return Unit
    }
}
