/*
 * Draws a clickable element whose label comes from a ButtonLabelContent2 built with the captured
 * start time and 9, and whose callback is a StateSetter over the captured state.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2<Object, Object, Object> {
    public final long $startTime;
    public final MutableState $state$delegate;

    public ContentLambda(MutableState stateDelegate, long startTime) {
        this.$state$delegate = stateDelegate;
        this.$startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        Composer composer = (Composer) obj;
        // When the low two bits of changed equal 2 and the composer's B() returns true, only P()
        // is called and nothing is drawn; changed 3, for example, always draws.
        if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
            q0.p_2 composerImpl = (q0.p_2) composer;
            composerImpl.U(576673810);
            Object remembered = composerImpl.K();
            // A new StateSetter is built and passed to e0 only when K() returns the q0.l_2.a
            // marker. Otherwise whatever K() returned is used as the callback.
            if (remembered == q0.l_2.a) {
                remembered = new StateSetter(21, this.$state$delegate);
                composerImpl.e0(remembered);
            }
            Function0<Object> onClick = (Function0<Object>) remembered;
            composerImpl.p(false);
            n0.o1_2.h(onClick, null, false, null, null, null,
                    y0.b_2.b(-2050861221, new ButtonLabelContent2(this.$startTime, 9), composerImpl), composerImpl,
                    805306374, 510);
        } else {
            ((q0.p_2) composer).P();
        }
        return z6.n_2.a;
    }
}
