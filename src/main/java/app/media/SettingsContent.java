/*
 * Captures the arguments of IpodScreensKt.ConnectionScreen and repeats that call when invoked with
 * a Composer as its first argument.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsContent implements Function2<Object, Object, Object> {
    public final boolean $cancellable;
    public final Function0<Object> $onConfirm;
    public final Function0<Object> $onDismiss;
    public final boolean $show;
    public final boolean $showWebView;
    public final SheetState $sheetState;

    public SettingsContent(boolean show, boolean showWebView, Function0<Object> onDismiss, Function0<Object> onConfirm, boolean cancellable, SheetState sheetState, int changed) {
        this.$show = show;
        this.$showWebView = showWebView;
        this.$onDismiss = onDismiss;
        this.$onConfirm = onConfirm;
        this.$cancellable = cancellable;
        this.$sheetState = sheetState;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Each call passes the same captured values plus flags from q0.d_2.Y(3073), so only the
        // composer can differ between calls.
        int flags = q0.d_2.Y(3073);
        IpodScreensKt.ConnectionScreen(this.$show, this.$showWebView, (kotlin.jvm.functions.Function0) this.$onDismiss, (kotlin.jvm.functions.Function0) this.$onConfirm, this.$cancellable, this.$sheetState, (Composer) obj, flags);
        return z6.n_2.a;
    }
}
