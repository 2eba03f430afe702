/*
 * Composable content showing a question about removing the given items from the iPod, with
 * Localizer.pick choosing among Italian, English and Dutch texts. The variant fixed at
 * construction changes only the wording: 0 speaks of copies, any other value of items. The count
 * comes from items.size(), with a separate singular sentence when it is exactly 1.
 */
package app.media;

import kotlin.jvm.functions.Function2;
import n0.TextKt;
import q0.Composer;
import q0.ComposerImpl;
import z6.Unit;

public final class ConfirmRemoveAction implements Function2 {

    public final int variant;

    public final a1.w_2 items;

    public ConfirmRemoveAction(a1.w_2 items, int variant) {
        this.variant = variant;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ComposerImpl composerImpl;
                // When the low two bits of changed equal 2 and B() returns true, only P() is
                // called and no text is emitted. Because of short-circuit evaluation, the
                // ComposerImpl cast happens only after the bit test passes.
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).B()) {
                    composerImpl.P();
                } else {
                    a1.w_2 items = this.items;
                    String message;
                    // Zero items also takes the plural branch, giving e.g. "Remove 0 copies from
                    // the iPod?".
                    if (items.size() == 1) {
                        message = Localizer.pick("Eliminare 1 copia dall\u2019iPod?",
                                "Remove 1 copy from the iPod?",
                                "1 kopie van de iPod verwijderen?");
                    } else {
                        message = Localizer.pick("Eliminare " + items.size() + " copie dall\u2019iPod?",
                                "Remove " + items.size() + " copies from the iPod?",
                                items.size() + " kopie\u00ebn van de iPod verwijderen?");
                    }

                    TextKt.b(message, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }

                return Unit.a;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ComposerImpl composerImpl;
                // The same bit test and B()/P() path as variant 0 applies here.
                if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).B()) {
                    composerImpl.P();
                } else {
                    a1.w_2 items = this.items;
                    String message;
                    // The singular text is used only for exactly one item; every other count,
                    // including 0, is built into the plural sentence.
                    if (items.size() == 1) {
                        message = Localizer.pick("Rimuovere 1 elemento dall\u2019iPod?",
                                "Remove 1 item from the iPod?",
                                "1 item van de iPod verwijderen?");
                    } else {
                        message = Localizer.pick("Rimuovere " + items.size() + " elementi dall\u2019iPod?",
                                "Remove " + items.size() + " items from the iPod?",
                                "Verwijder " + items.size() + " items van de iPod?");
                    }

                    TextKt.b(message, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }

                return Unit.a;

            }
        }
    }
}
