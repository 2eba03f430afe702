/*
 * Composable lambda that renders Localizer.ListActionDialog from the captured items, enabled flag,
 * title and four callbacks, using the composer passed as the first argument.
 */
package app.media;

import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import q0.Composer;
import z6.Unit;

public final class ListActionHandler implements Function2 {
    public final List items;
    public final boolean enabled;
    public final String title;
    public final Function0 onConfirm;
    public final Function1 onSelect;
    public final Function0 onCancel;
    public final Function0 onDismiss;

    public ListActionHandler(List items, boolean enabled, String title, Function0 onConfirm, Function1 onSelect, Function0 onCancel, Function0 onDismiss, int flags) {
        this.items = items;
        this.enabled = enabled;
        this.title = title;
        this.onConfirm = onConfirm;
        this.onSelect = onSelect;
        this.onCancel = onCancel;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer c = (Composer)p0;
        // The second invoke argument is ignored. The callbacks reach the dialog in constructor
        // order: confirm, select, cancel, dismiss.
        Localizer.ListActionDialog(this.items, this.enabled, this.title, this.onConfirm, this.onSelect, this.onCancel, this.onDismiss, c, q0.d_2.Y(1));
        return Unit.INSTANCE;
    }
}
