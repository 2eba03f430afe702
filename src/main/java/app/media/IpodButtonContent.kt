/*
 * Composable content lambda that draws one localized button label, picking the text by kind. Kind
 * 0 counts copies to remove, kind 1 counts items to export, and every other kind shows the
 * add-to-iPod label. Each branch builds its text from selectedItems.size and passes it with the
 * Composer to n0.h5_2.b.
 */
package app.media

import androidx.compose.runtime.Composer

class IpodButtonContent(
    val selectedItems: a1.w_2,
    val kind: Int
) : Function3<y.i1_2, Composer, Int, Unit> {
    override fun invoke(
        p1: y.i1_2,
        p2: Composer,
        p3: Int
    ) {
        // nothing changed since the last composition: skip
        if ((p3 and 0x11) == 16 && (p2 as q0.p_2).B()) {
            (p2 as q0.p_2).P()
            return
        }
        when (kind) {
            // Singular and plural wording is chosen for each language: a size of 1 gives "Remove 1
            // copy", and a size of 3 gives "Remove 3 copies".
            0 -> {
                n0.h5_2.b(
                    Strings.localized(
                        if (selectedItems.size == 1) "Elimina 1 copia" else "Elimina " + selectedItems.size + " copie",
                        if (selectedItems.size == 1) "Remove 1 copy" else "Remove " + selectedItems.size + " copies",
                        if (selectedItems.size == 1) "1 kopie verwijderen" else selectedItems.size
                            .toString() + " kopieën verwijderen"
                    ), null, 0L, y5.a_2.z(15), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    p2, 3072, 0, 131062
                )
            }

            // The count is always shown, so an empty selection reads "Export (0)".
            1 -> {
                n0.h5_2.b(
                    Strings.localized(
                        "Esporta (" + selectedItems.size + ")",
                        "Export (" + selectedItems.size + ")",
                        "Exporteer (" + selectedItems.size + ")"
                    ), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null,
                    p2, 0, 3456, 118782
                )
            }

            // The count suffix is added only for a non-empty selection: none gives "Add to the
            // iPod", and two give "Add to the iPod (2)".
            2 -> {
                n0.h5_2.b(
                    Strings.localized("Aggiungi all’iPod", "Add to the iPod", "Aan de iPod toevoegen") + (
                            if (selectedItems.isEmpty()) "" else " (" + selectedItems.size + ")"),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    p2, 0, 0, 131070
                )
            }

            else -> {
                // Any kind other than 0, 1 or 2 builds the same text as kind 2.
                n0.h5_2.b(
                    Strings.localized("Aggiungi all’iPod", "Add to the iPod", "Aan de iPod toevoegen")
                            + if (selectedItems.isEmpty()) "" else " (" + selectedItems.size + ")",
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    p2, 0, 0, 131070
                )
            }
        }
    }
}
