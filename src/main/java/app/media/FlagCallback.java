/*
 * A composable content lambda that draws IpodScreensKt.ToggleSwitch with the stored checked value
 * and change callback. It passes the composer and q0.d_2.Y(1) as the flags. The incoming Integer
 * is read and ignored.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FlagCallback implements Function2<Object, Object, Object> {
    public final boolean checked;
    public final Function0<Object> onChange;

    public FlagCallback(boolean z, Function0<Object> function0, int i) {
        this.checked = z;
        this.onChange = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = q0.d_2.Y(1);
        IpodScreensKt.ToggleSwitch(this.checked, this.onChange, composer, i);
        return z6.n_2.a;
    }
}
