/*
 * One invoke dispatches on kind to one of four handlers, casting target and value to the types
 * that kind expects, so a mismatched pair throws ClassCastException.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import z6.Unit;

// Click handlers that add to or remove from a collection, or update state.

public final class CollectionToggler implements Function0 {
    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Object value;

    public CollectionToggler(int kind, Object target, Object value, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // This local is used only by kind 1, and it ends up equal to the field.
        boolean flag = false;
        switch(this.kind) {
            // Kind 0: flag true removes the string from the a1.w_2 collection; false adds it.
            case 0: {
                a1.w_2 cache = (a1.w_2)this.target;
                String pair = (String)this.value;
                if(this.flag) {
                    cache.remove(pair);
                    return Unit.INSTANCE;
                }
                cache.add(pair);
                return Unit.INSTANCE;
            }
            case 1: {
                // Kind 1: writes the field flag into the first state and clears the second to an
                // empty string.
                MutableState state = (MutableState)this.target;
                MutableState state2 = (MutableState)this.value;
                if(this.flag) {
                    flag = true;
                }
                state.setValue(Boolean.valueOf(flag));
                state2.setValue("");
                return Unit.INSTANCE;
            }
            case 2: {
                a1.z_2 songIndex = (a1.z_2)this.target;
                Song5 pair = (Song5)this.value;
                // Kind 2: entries are keyed by Song5.id, so put with an existing id replaces that
                // entry.
                if(this.flag) {
                    songIndex.remove(pair.id);
                    return Unit.INSTANCE;
                }
                songIndex.put(pair.id, pair);
                return Unit.INSTANCE;
            }
            default: {
                Function1 function11 = (Function1)this.target;
                IpodModel pair = (IpodModel)this.value;
                // Default: the callback receives the IpodModel only when flag is false; when flag
                // is true the click does nothing.
                if(!this.flag) {
                    function11.invoke(pair);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
