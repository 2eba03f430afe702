/*
 * Captures the arguments of MediaUtils2.searchField and repeats that call with the given Composer
 * and flags from q0.d_2.Y(24577). Every invoke passes the same screen, needle, callbacks and
 * modifier, so only the composer can differ.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ToolbarLambda implements Function2<Object, Object, Object> {
    public final c1.q_2 $modifier;
    public final int $needle;
    public final Function1<Object, Object> $onAction;
    public final Function1<Object, Object> $onDismiss;
    public final KeyboardAsk $screen;

    public ToolbarLambda(KeyboardAsk keyboardAsk, int needle, Function1<Object, Object> onAction, Function1<Object, Object> onDismiss, c1.q_2 modifier, int changed) {
        this.$screen = keyboardAsk;
        this.$needle = needle;
        this.$onAction = onAction;
        this.$onDismiss = onDismiss;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        int flags = q0.d_2.Y(24577);
        c1.q_2 modifier = this.$modifier;
        MediaUtils2.searchField(this.$screen, this.$needle, this.$onAction, this.$onDismiss, modifier, (Composer) obj, flags);
        return z6.n_2.a;
    }
}
