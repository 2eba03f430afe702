/*
 * Wraps a one-argument callback and a SourceTrack as a no-argument function. Invoking it passes
 * the stored item to the callback, drops whatever the callback returns, and returns z6.n_2.a
 * whatever the variant.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionThunk implements Function0<Object> {

    public final int variant;
    public final Function1<Object, Object> callback;
    public final SourceTrack item;

    public ActionThunk(Function1<Object, Object> callback, SourceTrack item, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                this.callback.invoke(this.item);
                break;
            }
            default: {
                this.callback.invoke(this.item);
                break;
            }
        }
        return z6.n_2.a;
    }
}
