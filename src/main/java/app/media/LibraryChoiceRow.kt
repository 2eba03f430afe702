/*
 * Composable row content that draws three choices with the keys "all", "apple" and "rockbox". Each
 * choice counts as selected when choiceState.value equals its key. Clicking a choice runs a
 * LibraryChoiceClick built from that key, items and choiceState. appleIsPhotos only switches the
 * wording of the "apple" label between photos and library.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class LibraryChoiceRow(
    val appleIsPhotos: Boolean,
    val choiceState: MutableState<Any?>,
    val items: a1.w_2,
) : Function3<n0.d4_2, Composer, Int, Unit> {
    override fun invoke(
        p1: n0.d4_2,
        p2: Composer,
        p3: Int,
    ) {
        // When bits 1 and 2 of p3 are both zero, 4 or 2 is ORed in from composer.f(p1). If they
        // are already set, p3 is kept as it is.
        val dirty = if ((p3 and 6) == 0) p3 or (if ((p2 as q0.p_2).f(p1)) 4 else 2) else p3
        // nothing changed since the last composition: skip
        if ((dirty and 0x13) == 18 && (p2 as q0.p_2).B()) {
            (p2 as q0.p_2).P()
            return
        }
        // The order of the list fixes each option's index, so "all" is 0, "apple" is 1 and
        // "rockbox" is 2.
        listOf(
            "all" to Strings.localized("Tutti", "All", "Alles"), "apple" to
                    Strings.localized(
                        if (appleIsPhotos) "Foto di Apple" else
                            "Libreria Apple", if (appleIsPhotos) "Apple photos" else
                            "Apple library", if (appleIsPhotos) "Apple-foto’s" else
                            "Apple-bibliotheek"
                    ), "rockbox" to "Rockbox",
        ).forEachIndexed { index, (value, label) ->
            val selected = choiceState.value == value
            val composer = p2 as q0.p_2
            // click handler is remembered and only recreated when the option's value changes
            composer.U(-1989859580)
            val valueChanged = composer.f(value)
            var onClick = composer.K()
            // A new handler is built and stored with e0 when the key changed or when K() returned
            // q0.l_2.a. Otherwise the stored one is reused.
            if (valueChanged || onClick == q0.l_2.a) {
                onClick = LibraryChoiceClick(value, items, choiceState, 9)
                composer.e0(onClick)
            }
            composer.p(false)
            // The index and the total of 3 go to n0.o3_2.c. The value dirty and 0xe forwards p1's
            // change bits, so "rockbox" is passed as index 2 of 3.
            n0.s3_2.a(
                p1, selected, onClick as () -> Unit, n0.o3_2.c(index, 3, composer), null, false, null, null, null,
                y0.b_2.b(-1241872811, LabelText(label, 10), composer), composer, dirty and 0xe, 504
            )
        }
    }
}
