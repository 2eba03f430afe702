/*
 * Builds a no-argument callback that marks the given state as done through IpodScreenKt.setDone
 * when a pair is present, and otherwise runs the fallback. Both mode branches run the same steps,
 * so the mode value does not change what invoke does.
 */
package app.media;

import base.Pair;
import base.Unit;
import kotlin.jvm.functions.Function0;
import runtime.MutableState;

public final class ConditionalInvoker implements Function0 {
    public final int mode;
    public final Pair pair;
    public final Function0 fallback;
    public final MutableState state;

    public ConditionalInvoker(Pair pair, Function0 function0, MutableState mutableState, int i2) {
        this.mode = i2;
        this.pair = pair;
        this.fallback = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MutableState mutableState2 = this.state;
                // The pair is only tested for null and its contents are never read, so any
                // non-null pair sets done and skips the fallback.
                if (this.pair != null) {
                    IpodScreenKt.setDone(mutableState2, true);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
            default:
                MutableState mutableState22 = this.state;
                if (this.pair != null) {
                    IpodScreenKt.setDone(mutableState22, true);
                } else {
                    this.fallback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
