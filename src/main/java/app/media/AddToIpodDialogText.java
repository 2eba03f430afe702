/*
 * Builds one localized question from the item count and hands it to n0.h5_2.b within the current
 * composition; variant 0 tells one item apart from many, while any other variant always uses the
 * count form.
 */
package app.media;

import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.jvm.functions.Function2;

// Composable lambda that shows the confirmation question for the given items: variant 0 asks about adding them to
// the iPod, the other variants about adding them as songs.
public final class AddToIpodDialogText implements Function2<Object, Object, Object> {

    public final int variant;
    public final List items;

    public AddToIpodDialogText(int variant, List items) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // The question is drawn unless the low two bits of changed equal 2 and the
                // composer's B() check also holds; only in that case is P() called, and nothing is
                // drawn.
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    List list = this.items;
                    // Strings.localized gets the same question in three languages. A size of
                    // exactly 1 takes the fixed singular text; any other size, 0 included, is
                    // spelled out, so 3 items give "Add 3 items to the iPod?" in English.
                    String question = list.size() == 1 ? Strings.localized("Aggiungere 1 elemento all’iPod?", "Add 1 item to the iPod?", "1 item toevoegen aan de iPod?") : Strings.localized("Aggiungere " + list.size() + " elementi all’iPod?", "Add " + list.size() + " items to the iPod?", "Voeg " + list.size() + " items toe aan de iPod?");
                    n0.h5_2.b(question, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) composer).P();
                }
                return z6.n_2.a;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    List list = this.items;
                    // There is no singular case here: the size is always inserted, so 2 items give
                    // "Add 2 songs?".
                    String question = Strings.localized("Aggiungere " + list.size() + " brani?", "Add " + list.size() + " songs?", list.size() + " nummers toevoegen?");
                    n0.h5_2.b(question, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    ((q0.p_2) composer).P();
                }
                return z6.n_2.a;
            }
        }
    }
}
