/*
 * A composable content lambda that draws IpodScreensKt.StepItem with the stored index, title and
 * detail. It passes the composer and q0.d_2.Y(7) as flags, and returns the unit value.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ModeCallback implements Function2<Object, Object, Object> {
    public final int index;
    public final String title;
    public final String detail;

    public ModeCallback(int i, String str, String str2, int i2) {
        this.index = i;
        this.title = str;
        this.detail = str2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int i = q0.d_2.Y(7);
        IpodScreensKt.StepItem(this.index, this.title, this.detail, composer, i);
        return z6.n_2.a;
    }
}
