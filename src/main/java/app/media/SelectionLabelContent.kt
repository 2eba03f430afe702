/*
 * Renders the label of a select-all toggle. When every track is selected and at least one exists,
 * it shows the localised "None"; otherwise it shows "All". Both words are chosen through
 * select_deselect from Italian, English and Dutch forms. For example, 5 of 5 shows None, while 3
 * of 5 or 0 of 0 shows All.
 */
package app.media

import androidx.compose.runtime.Composer

class SelectionLabelContent(
    private val selectedCount: Int,
    private val trackCount: Int,
) : (y.i1_2, Composer, Int) -> Unit {
    override fun invoke(
        scope: y.i1_2,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 16 && (composer as q0.p_2).B()) {
            (composer as q0.p_2).P()
        } else {
            n0.h5_2.b(
                if (this.selectedCount == this.trackCount && this.trackCount > 0) {
                    select_deselect(
                        "Nessuna",
                        "None",
                        "Geen"
                    )
                } else {
                    select_deselect("Tutte", "All", "Alle")
                },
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
                1,
                0,
                null,
                composer,
                0,
                3072,
                122878
            )
        }
    }
}
