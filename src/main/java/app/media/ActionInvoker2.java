/*
 * A no-argument callback that runs one of two actions, picked by which constructor built it:
 * callback first gives variant 0, items first gives variant 1. Both read items.e().c at call time
 * and pass that value to the callback, after first writing the shared flag.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import u0.b_2;
import u7.Regex;
import z6.Unit;

public final class ActionInvoker2 implements Function0 {
    public final int variant;
    public final a1.w_2 items;
    public final Function1 callback;
    public final MutableState flag;

    public ActionInvoker2(Function1 callback, a1.w_2 items, MutableState flag){
        variant = 0;
        this.callback = callback;
        this.items = items;
        this.flag = flag;
    }

    public ActionInvoker2(a1.w_2 items, Function1 callback, MutableState flag) {
        variant = 1;
        this.items = items;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (variant){
            case 0:{
                Unit unit = Unit.a;
                Regex pattern = IpodScreenKt.leadingPunctuation;
                MutableState flag = this.flag;
                flag.setValue(Boolean.FALSE);
                // Variant 0 sets the flag to false before the callback runs, so the callback
                // already sees the cleared flag.
                this.callback.invoke(this.items.e().c);
                return unit;
            }
            default:{
                Unit unit = Unit.a;
                this.flag.setValue(Boolean.TRUE);
                b_2 list = this.items.e().c;
                PlayerStateStore store = PlayerStateStore.instance;
                // Variant 1 sets the flag to true and resets the static player state store before
                // delivering the list, so the store is reset before the callback runs.
                PlayerStateStore.resetState();
                this.callback.invoke(list);
                return unit;
            }
        }

    }
}
