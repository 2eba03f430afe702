/*
 * Draws the label of a text button as a three-argument composable lambda. invoke either skips when
 * the composer reports no changes, or picks a string by variant and passes it with the stored
 * color to h5_2.b. Strings.pick supplies the Italian, English or Dutch form of each string.
 */
package app.media

import n0.h5_2
import androidx.compose.runtime.Composer
import q0.p_2
import y5.a_2
import z6.n_2

/** Label of a text button; [variant] selects which text is shown. */
class ButtonLabelContent2(
    val color: Long,
    val variant: Int
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // The casts throw ClassCastException unless composer is a Composer and changed is a Number.
        val currentComposer = composer as Composer
        val flags = (changed as Number).toInt()
        // Nothing changed and the composer can skip: reuse the previous output.
        if ((flags and 0x11) == 16 && (currentComposer as p_2).B()) {
            (currentComposer as p_2).P()
        } else {
            // Variants not listed below, such as 10, 16 or -1, fall through to the else branch and
            // show "Continue in the background".
            when (variant) {
                // These nine variants share the back label, prefixed with "‹ ".
                0, 2, 4, 5, 8, 12, 13, 14, 15 ->
                    h5_2.b("‹ " + Strings.pick("Indietro", "Back", "Terug"), null, color, a_2.z(16), null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 3456, 0, 131058)
                1 ->
                    h5_2.b(Strings.pick("Scegli", "Choose", "Kies"), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 384, 0, 131066)
                // Branches that pass a value from a_2.z also pass 3456 and 131058 as trailing
                // arguments, where the others pass 384 and 131066.
                3 ->
                    h5_2.b(Strings.pick("Dettagli tecnici (per l’assistenza)", "Technical details (for support)", "Technische details (voor support)"), null, color, a_2.z(13), null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 3456, 0, 131058)
                6, 7 ->
                    h5_2.b(Strings.pick("Svuota", "Empty", "Legen"), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 384, 0, 131066)
                9 ->
                    h5_2.b(Strings.pick("Prima le guardo", "Let me look first", "Eerst bekijken"), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 384, 0, 131066)
                11 ->
                    h5_2.b(Strings.pick("Aggiungi", "Add", "Toevoegen"), null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 384, 0, 131066)
                else ->
                    h5_2.b(Strings.pick("Continua in sottofondo", "Continue in the background", "Op de achtergrond doorgaan"), null, color, a_2.z(14), null, null, 0L, null, 0L, 0, false, 0, 0, null, currentComposer, 3456, 0, 131058)
            }
        }
        // Both the skip path and the draw path return n_2.a.
        return n_2.a
    }
}
