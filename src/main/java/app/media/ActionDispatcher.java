/*
 * Adapts five Localizer panel functions to a Compose two-argument function. The first argument is
 * the composer. The mode fixed at construction picks BridgePanel, BridgePage, BridgePane,
 * BridgeCard or BridgeView, and that function receives the stored host and callback.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Composes one of the bridge's panels, picked by mode. */
public final class ActionDispatcher implements Function2<Object, Object, Object> {
    public final IpodWebBridge host;
    public final Function0<Object> callback;
    public final int mode;

    /**
     * The changed argument is accepted but not stored; only mode, host and callback are kept.
     */
    public ActionDispatcher(IpodWebBridge host, Function0<Object> callback, int changed, int mode) {
        this.mode = mode;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Modes 0 to 3 each pick one panel; any other value, negative ones included, falls to
        // BridgeView.
        switch (mode) {
            case 0:
                int i = q0.d_2.Y(9);
                Localizer.BridgePanel(this.host, this.callback, composer, i);
                break;
            case 1:
                int i2 = q0.d_2.Y(9);
                Localizer.BridgePage(this.host, this.callback, composer, i2);
                break;
            case 2:
                int i3 = q0.d_2.Y(9);
                Localizer.BridgePane(this.host, this.callback, composer, i3);
                break;
            case 3:
                int i4 = q0.d_2.Y(9);
                Localizer.BridgeCard(this.host, this.callback, composer, i4);
                break;
            default:
                int i5 = q0.d_2.Y(9);
                Localizer.BridgeView(this.host, this.callback, composer, i5);
                break;
        }
        // The same z6.n_2.a is returned whichever panel was composed.
        return z6.n_2.a;
    }
}
