/*
 * Supplies three kinds of composable content, chosen by `mode`. Mode 0 passes a shape read from a
 * composition local, a fixed color, a top padding of 8 and `ControlsContent(activity, 2)` to
 * `n0.a5_2.a`. Mode 1 builds a rounded row with a colored status dot and a line of text. That text
 * is kept in a remembered state and fed from `activity.statusMessage`. Any other mode reads size
 * constraints from `target` and places collapse, previous and next buttons. Their padding is
 * derived from a portrait 9:16 height. Their click handlers are `MainScreenItem` objects cached in
 * the composer.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.zalvimex.studio.MainActivity

/**
 * `target` is only read in the last branch; the first two ignore it.
 */
class MainScreenContent(val activity: MainActivity, val mode: Int) : Function3<Any, Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(target: Any, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                val containerColor = j1.p0_2.d(3709870372L)
                val shapesLocal = n0.x3_2.a
                val shape = ((composer as q0.p_2).k(shapesLocal) as n0.w3_2).c
                n0.a5_2.a(
                    androidx.compose.foundation.layout.a_2.o(c1.n_2.a, 0.0f, 8f, 0.0f, 0.0f, 13),
                    shape, containerColor, 0L, 0.0f, 0.0f,
                    y0.b_2.b(516991385, ControlsContent(activity, 2), composer),
                    composer, 12583302, 120
                )
            }
            1 -> {
                val value = composer as q0.p_2
                value.U(-1370699021)
                // When `K()` yields the sentinel `q0.l_2.a`, a new state holding "" is created and
                // handed to `e0`; otherwise the object from `K()` is reused across calls.
                var remembered = value.K()
                if (remembered === q0.l_2.a) {
                    remembered = q0.d_2.K("", q0.q0_2.i)
                    value.e0(remembered)
                }
                val displayedText = remembered as MutableState<Any?>
                value.p(false)
                val message = activity.statusMessage.value as String?
                if (message != null) {
                    displayedText.value = message
                }
                val backgroundColor = j1.p0_2.d(3944553759L)
                val shape = f0.e_2.a(22)
                val modifier = c1.n_2.a
                val boxModifier = androidx.compose.foundation.a_2.a(modifier, backgroundColor, shape)
                // Used as the row's vertical padding, the dot's size and the spacer's width.
                val dotSize = 10f
                val paddedModifier = androidx.compose.foundation.layout.a_2.l(boxModifier, 16f, dotSize)
                val verticalAlignment = c1.b_2.n
                val rowPolicy = y.g1_2.b(y.i_2.a, verticalAlignment, value, 48)
                val keyHash = value.P
                val locals = value.m()
                val materialized = c1.a_2.c(paddedModifier, value)
                val nodeFactory = b2.j.b
                value.Y()
                if (value.O) {
                    value.l(nodeFactory)
                } else {
                    value.h0()
                }
                q0.d_2.U(rowPolicy, b2.j.f, value)
                q0.d_2.U(locals, b2.j.e, value)
                val setKeyHash = b2.j.g
                // `p.j.t` runs when `value.O` is true or `K()` differs from the stored key hash.
                if (value.O || value.K() != keyHash) {
                    p.j.t(keyHash, value, keyHash, setKeyHash)
                }
                q0.d_2.U(materialized, b2.j.d, value)
                // Status dot: grey when dimmed, green otherwise
                val themeColor = if (activity.statusDimmed.value as Boolean) 4287532691L else 4281648985L
                y.n_2.a(
                    0,
                    androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.d_2.l(modifier, dotSize),
                        j1.p0_2.d(themeColor), f0.e_2.a
                    ),
                    value
                )
                y.b_2.b(androidx.compose.foundation.layout.d_2.p(modifier, dotSize), value)
                // Shows the remembered text rather than `message`, so the row still has text when
                // no message is set.
                n0.h5_2.b(
                    displayedText.value as String, null, j1.u_2.e, y5.a_2.z(15), p2.l_2.i, null, 0L, null, 0L, 0,
                    false, 0, 0, null, value, 200064, 0, 131026
                )
                value.p(true)
            }
            else -> {
                val bc = target as y.r_2
                var updatedChanged = changed
                // When bits 1–2 of `changed` are zero, 4 or 2 is added depending on `f(bc)`.
                if ((changed and 6) == 0) {
                    updatedChanged = changed or (if ((composer as q0.p_2).f(bc)) 4 else 2)
                }
                // When the masked bits equal 18 and `B()` is true, only `P()` runs and no buttons
                // are emitted.
                if ((updatedChanged and 0x13) == 18 && (composer as q0.p_2).B()) {
                    (composer as q0.p_2).P()
                } else {
                    val constraintsScope = bc as androidx.compose.foundation.layout.c_2
                    val constraints = constraintsScope.b
                    val density = constraintsScope.a
                    // The width converts through `density.D` only when `w2.a_2.c` holds for the
                    // constraints; otherwise it is infinite.
                    val maxWidth = if (w2.a_2.c(constraints)) density.D(w2.a_2.g(constraints)) else Float.POSITIVE_INFINITY
                    // A portrait 9:16 height from the width, e.g. a 360 width gives 640.
                    val containerHeight = w2.e_2(maxWidth * 16.0f / 9.0f)
                    val maxHeight = if (w2.a_2.d(constraints)) density.D(w2.a_2.h(constraints)) else Float.POSITIVE_INFINITY
                    val two = 2f
                    // The max height minus two 72 margins, i.e. minus 144.
                    val maxDimension = w2.e_2(maxHeight - 72.0f * two)
                    // The smaller of the two. With width 360 and max height 700, the cap is 556,
                    // so the height becomes 556 rather than 640.
                    val height = if (containerHeight.compareTo(maxDimension) > 0) maxDimension else containerHeight
                    val zero = w2.e_2(0f)
                    // Half of the spare height, minus 52, halved again. With the numbers above:
                    // (700 − 556) / 2 = 72, 72 − 52 = 20, and 20 / 2 = 10.
                    val offset = (((if (w2.a_2.d(constraints)) density.D(w2.a_2.h(constraints)) else Float.POSITIVE_INFINITY) - height.d) / two - 52) / two
                    val offsetDp = w2.e_2(offset)
                    // A negative offset is clamped to 0.
                    val padding = if (zero.compareTo(offsetDp) < 0) offsetDp else zero

                    val collapseType = IconType.COLLAPSE
                    val collapseLabel = Strings.localized("Torna allo Stonepod", "Back to the Stonepod", "Terug naar de Stonepod")
                    val topAlignment = c1.b_2.d
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val modifier = c1.n_2.a
                    val collapseAligned = boxScope.align(modifier, topAlignment)
                    // Given as the first padding value for collapse and previous, and as the third
                    // for next; the last arguments (14 and 11) differ to match.
                    val sidePadding = padding.d
                    val collapseModifier = androidx.compose.foundation.layout.a_2.o(collapseAligned, sidePadding, 0.0f, 0.0f, 0.0f, 14)
                    val value = composer as q0.p_2
                    value.U(-1721102258)
                    val collapseChanged = value.h(activity)
                    var onCollapse = value.K()
                    val empty = q0.l_2.a
                    // Each handler is rebuilt when `h(activity)` reports a change or the slot
                    // holds the sentinel. The codes 20, 21 and 22 given to `MainScreenItem` are
                    // what distinguish the three actions.
                    if (collapseChanged || onCollapse === empty) {
                        onCollapse = MainScreenItem(activity, 20)
                        value.e0(onCollapse)
                    }
                    value.p(false)
                    // Each label passes Italian, English and Dutch text to `Strings.localized`.
                    ControlsContent.controlButton(activity, collapseType, collapseLabel, collapseModifier, onCollapse as Function0<Unit>, value)

                    val previousType = IconType.PREVIOUS
                    val previousLabel = Strings.localized("Brano precedente", "Previous song", "Vorig nummer")
                    val previousModifier = androidx.compose.foundation.layout.a_2.o(
                        boxScope.align(modifier, c1.b_2.j), sidePadding, 0.0f, 0.0f, 0.0f, 14
                    )
                    value.U(-1721095049)
                    val previousChanged = value.h(activity)
                    var onPrevious = value.K()
                    if (previousChanged || onPrevious === empty) {
                        onPrevious = MainScreenItem(activity, 21)
                        value.e0(onPrevious)
                    }
                    value.p(false)
                    ControlsContent.controlButton(activity, previousType, previousLabel, previousModifier, onPrevious as Function0<Unit>, value)

                    val nextType = IconType.NEXT
                    val nextLabel = Strings.localized("Brano successivo", "Next song", "Volgend nummer")
                    val nextModifier = androidx.compose.foundation.layout.a_2.o(
                        boxScope.align(modifier, c1.b_2.l), 0.0f, 0.0f, sidePadding, 0.0f, 11
                    )
                    value.U(-1721087885)
                    val nextChanged = value.h(activity)
                    var onNext = value.K()
                    if (nextChanged || onNext === empty) {
                        onNext = MainScreenItem(activity, 22)
                        value.e0(onNext)
                    }
                    value.p(false)
                    ControlsContent.controlButton(activity, nextType, nextLabel, nextModifier, onNext as Function0<Unit>, value)
                }
            }
        }
    }
}
