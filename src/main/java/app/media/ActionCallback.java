/*
 * Wraps a no-argument action as a one-argument callback. Mode 0 casts the argument to Throwable
 * and any other mode unboxes it as a Boolean. The value is then dropped, the action runs, and
 * z6.n_2.a is returned.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function1<Object, Object> {
    public final Function0<Object> action;
    public final int mode;

    public ActionCallback(Function0<Object> action, int mode) {
        this.mode = mode;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                Throwable error = (Throwable) value;
                this.action.invoke();
                return z6.n_2.a;
            default:
                ((Boolean) value).booleanValue();
                this.action.invoke();
                return z6.n_2.a;
        }
    }
}
