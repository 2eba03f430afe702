/*
 * Function2 that draws one of five fixed pieces of composable content around a stored callback,
 * chosen by kind. Kinds 0, 1 and 3, and any other value, pass the callback as the first argument
 * of n0.o1_2.h together with a different static lambda each. Kind 2 instead calls the callback and
 * shows its result as text through n0.h5_2.b.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PreviewContent implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0<Object> content;

    public PreviewContent(Function0<Object> content, int kind) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Every branch first checks changed: when its low two bits are 2 and the composer's B()
        // returns true, it calls only P(). For example, changed 2 with B() true skips drawing,
        // while changed 0 or 3 always draws.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    // Kind 0 pairs the callback with SettingKeys.keyB, kind 1 with
                    // ThemeKeys.labelContent, kind 3 with TokenTable.tokenSuffixD0 and the default
                    // with LightTokens.lightTitleStyle. All four use the same 805306368 and 510
                    // arguments.
                    n0.o1_2.h(this.content, null, false, null, null, null, SettingKeys.keyB, composer, 805306368, 510);
                } else {
                    ((q0.p_2) composer).P();
                }
                return z6.n_2.a;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer2).B()) {
                    n0.o1_2.h(this.content, null, false, null, null, null, ThemeKeys.labelContent, composer2, 805306368, 510);
                } else {
                    ((q0.p_2) composer2).P();
                }
                return z6.n_2.a;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer3).B()) {
                    // The callback is invoked on every draw of this branch and must return a
                    // String, or the cast throws ClassCastException.
                    n0.h5_2.b((String) this.content.invoke(), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    ((q0.p_2) composer3).P();
                }
                return z6.n_2.a;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer4).B()) {
                    n0.o1_2.h(this.content, null, false, null, null, null, TokenTable.tokenSuffixD0, composer4, 805306368, 510);
                } else {
                    ((q0.p_2) composer4).P();
                }
                return z6.n_2.a;
            default:
                Composer composer5 = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer5).B()) {
                    n0.o1_2.h(this.content, null, false, null, null, null, LightTokens.lightTitleStyle, composer5, 805306368, 510);
                } else {
                    ((q0.p_2) composer5).P();
                }
                return z6.n_2.a;
        }
    }
}
