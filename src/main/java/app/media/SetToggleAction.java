/*
 * Callback that, when enabled is true, calls remove on the captured a1.w_2 with the boxed value,
 * and otherwise calls add with it.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetToggleAction implements Function0 {
    public final boolean $enabled;
    public final a1.w_2 $mask;
    public final int $value;

    public SetToggleAction(boolean enabled, a1.w_2 set, int value) {
        this.$enabled = enabled;
        this.$mask = set;
        this.$value = value;
    }

    @Override
    public final Object invoke() {
        boolean enabled = this.$enabled;
        a1.w_2 set = this.$mask;
        int value = this.$value;
        // enabled is fixed at construction, so each instance repeats the same one of the two calls
        // every time it is invoked.
        if (enabled) {
            set.remove(Integer.valueOf(value));
        } else {
            set.add(Integer.valueOf(value));
        }
        return Unit.INSTANCE;
    }
}
