/*
 * A composable content lambda draws one of two button bodies, chosen by type. Type 0 pads and
 * decorates a box in the given color, adds a spacer, then shows text from the string supplier held
 * in source. Any other type shows a cover label in the given color, worded by whether the
 * MutableState in source holds a byte array. That label is localised through select_deselect. Both
 * branches call the composer's P() instead of drawing when the skip test passes.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * The class is used as a Compose content lambda. The meaning of source depends on type: type 0
 * expects a () -> String, and every other type expects a MutableState holding a ByteArray or null.
 * A mismatched pairing fails at the cast with ClassCastException.
 */
class ButtonContent(
    private val type: Int,
    private val color: Long,
    private val source: Any,
) : (y.i1_2, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        scope: y.i1_2,
        composer: Composer,
        changed: Int
    ) {
        when (type) {
            0 -> {
                // The skip path is taken only when changed has bit 0x10 set and bit 0x01 clear and
                // the composer's B() returns true. For example, changed = 16 can skip, while 17 or
                // 0 always draws.
                if ((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
                    (composer as q0.p_2).P()
                } else {
                    val padding = 16f
                    val modifier = c1.n_2.a
                    val padded: c1.q_2 = androidx.compose.foundation.layout.d_2.l(modifier, padding)
                    val shape: f0.d_2 = f0.e_2.a
                    y.n_2.a(
                        0,
                        o7.a_2.k(
                            androidx.compose.foundation.a_2.a(padded, this.color, shape),
                            1f,
                            j1.p0_2.c(855638016),
                            shape
                        ),
                        composer
                    )
                    y.b_2.b(androidx.compose.foundation.layout.d_2.p(modifier, 8f), composer)
                    n0.h5_2.b(
                        (this.source as () -> String).invoke(),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
                    (composer as q0.p_2).P()
                } else {
                    // Each label is assigned exactly once per branch, so all three languages stay
                    // in step.
                    val english: String
                    val dutch: String
                    val italian: String
                    // Label depends on whether a cover image has been chosen yet
                    if ((this.source as MutableState<Any?>).value as ByteArray? == null) {
                        english = "Change cover\u2026"
                        dutch = "Hoes wijzigen\u2026"
                        italian = "Cambia copertina\u2026"
                    } else {
                        english = "Another picture\u2026"
                        dutch = "Andere afbeelding\u2026"
                        italian = "Un\u2019altra immagine\u2026"
                    }
                    // The argument order is Italian, English, Dutch, the same order
                    // SelectionLabelContent uses.
                    n0.h5_2.b(
                        select_deselect(italian, english, dutch),
                        null,
                        this.color,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        384,
                        0,
                        131066
                    )
                }
            }
        }
    }

}
