/*
 * Composable lambda that captures sixteen values at construction. When invoked, it forwards them
 * with the incoming composer to Localizer.SettingsDialog.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import q0.Composer;
import z6.Unit;

public final class SettingsDialogHandler implements Function2 {
    public final AlarmConfig source;
    public final boolean enabled;
    public final AlarmReadiness variant;
    public final String title;
    public final boolean showText;
    public final Function0 onReset;
    public final Function0 onDismiss;
    public final Function0 onBack;
    public final Function1 onToggle;
    public final Function0 onCancel;
    public final boolean menuDismissOnClick;
    public final Integer result;
    public final Function1 resultModifierSupplier;
    public final Function1 onConfirmCallback;
    public final m7.h_2 predicate;
    public final Function0 onError;

    /**
     * The field declarations list onReset before onDismiss, but the constructor takes onDismiss,
     * onBack, onReset in that order and assigns each by name. Callers must follow the parameter
     * order, not the field order.
     */
    public SettingsDialogHandler(AlarmConfig source, boolean enabled, AlarmReadiness variant, String title, boolean showText, Function0 onDismiss, Function0 onBack, Function0 onReset, Function1 onToggle, Function0 onCancel, boolean menuDismissOnClick, Integer result, Function1 resultModifierSupplier, Function1 onConfirmCallback, m7.h_2 predicate, Function0 onError, int flags) {
        this.source = source;
        this.enabled = enabled;
        this.variant = variant;
        this.title = title;
        this.showText = showText;
        this.onDismiss = onDismiss;
        this.onBack = onBack;
        this.onReset = onReset;
        this.onToggle = onToggle;
        this.onCancel = onCancel;
        this.menuDismissOnClick = menuDismissOnClick;
        this.result = result;
        this.resultModifierSupplier = resultModifierSupplier;
        this.onConfirmCallback = onConfirmCallback;
        this.predicate = predicate;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer c = (Composer)p0;
        // Arguments go out in the constructor's parameter order, with onDismiss before onBack
        // before onReset. The second invoke argument is ignored, and any reordering here must
        // match the SettingsDialog signature.
        Localizer.SettingsDialog(this.source, this.enabled, this.variant, this.title, this.showText, this.onDismiss, this.onBack, this.onReset, this.onToggle, this.onCancel, this.menuDismissOnClick, this.result, this.resultModifierSupplier, this.onConfirmCallback, this.predicate, this.onError, c, q0.d_2.Y(1));
        return Unit.INSTANCE;
    }
}
