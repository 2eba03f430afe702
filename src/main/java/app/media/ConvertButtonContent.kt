/*
 * Supplies the content of two buttons through one Function3 whose behaviour is picked by n: 0
 * builds a conversion label from the folder list and the selected codec, and any other value
 * builds a fixed edit label whose colour depends on enabled and the selection. Each path may
 * return early without emitting, and otherwise hands its label and the composer to n0.h5_2.b.
 */
package app.media

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

/**
 * The value held in selection must suit n: a SourceCodec for n = 0 when that label is built, and a
 * Boolean otherwise, or the casts throw ClassCastException.
 */
class ConvertButtonContent(
    val enabled: Boolean,
    val selection: MutableState<Any?>,
    val n: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(value: Any?, value2: Any?, value3: Any?): Any? {
        when (n) {
            0 -> {
                val buttonScope = value as y.i1_2
                val composer = value2 as Composer
                val i = (value3 as Number).toInt()
                // When the flags masked with 0x11 equal 16 and composerImpl.B() returns true, P()
                // runs and nothing is emitted; for example, flags 16 qualify but 17 do not.
                if ((i and 0x11) == 16) {
                    val composerImpl = composer as q0.p_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return Unit
                    }
                }
                // An empty folder list takes precedence over enabled, so the count and codec name
                // appear only when folders exist and enabled is false.
                val string = if (StorageHelper.getFolderList().isEmpty()) {
                    ListBuilder1.localized("Converti", "Convert", "Converteren")
                } else if (enabled) {
                    ListBuilder1.localized("Scegli dove salvarli", "Choose where to save them", "Kies waar ze komen")
                } else {
                    val count = StorageHelper.getFolderList().size
                    ListBuilder1.localized(
                        "Converti " + ListBuilder1.countItalian(count) + " in " + (selection.value as SourceCodec).displayName,
                        "Convert " + ListBuilder1.countEnglish(count) + " to " + (selection.value as SourceCodec).displayName,
                        ListBuilder1.countDutch(count) + " converteren naar " + (selection.value as SourceCodec).displayName
                    )
                }
                n0.h5_2.b(
                    string, null, 0L, y5.a_2.z(15), null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    composer, 3072, 0, 131062
                )
                return Unit
            }
            else -> {
                val textButtonScope = value as y.i1_2
                val composer = value2 as Composer
                val i = (value3 as Number).toInt()
                if ((i and 0x11) == 16) {
                    val composerImpl = composer as q0.p_2
                    if (composerImpl.B()) {
                        composerImpl.P()
                        return Unit
                    }
                }
                val string = ListBuilder1.localized("Modifica", "Edit", "Bewerk")
                n0.h5_2.b(
                    string, null,
                    j1.p0_2.d(if (this.enabled && !(selection.value as Boolean)) 4278219235L else 4291282892L),
                    0L, null, null, 0L, null, 0L, 0, false, 1, 0, null,
                    composer, 0, 3072, 122874
                )
                return Unit
            }
        }
    }
}
