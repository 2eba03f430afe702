/*
 * Shows one line of text giving how many covers were found and asking whether to add them to the
 * iPod, with Italian, English and Dutch variants passed to Strings.localized.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class CoverCountDialog implements Function2<Object, Object, Object> {
    public final int $addedCount;

    public CoverCountDialog(int addedCount) {
        this.$addedCount = addedCount;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Object text;
        Composer composer = (Composer) obj;
        if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
            int count = this.$addedCount;
            // Only a count of exactly 1 uses the singular text. A count of 0, a negative count or
            // a larger count takes the plural form; for example, 3 gives the Dutch variant "3
            // hoesjes gevonden. Op de iPod zetten?".
            if (count == 1) {
                text = Strings.localized("Trovata 1 copertina. La aggiungo all’iPod?", "Found 1 cover. Add it to the iPod?", "1 hoesje gevonden. Op de iPod zetten?");
            } else {
                text = Strings.localized(p.j.i("Trovate ", count, " copertine. Le aggiungo all’iPod?"), p.j.i("Found ", count, " covers. Add them to the iPod?"), count + " hoesjes gevonden. Op de iPod zetten?");
            }
            n0.h5_2.b((String) text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
        } else {
            ((q0.p_2) composer).P();
        }
        return z6.n_2.a;
    }
}
