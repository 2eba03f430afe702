/*
 * Function0 built by one of two constructors, each of which fixes its kind. Kind 0 forwards a Uri
 * and an index to a b5.i_2 and returns its result; kind 1 copies one list element into a
 * MutableState.
 */
package app.media;

import android.net.Uri;
import androidx.compose.runtime.MutableState;
import java.util.List;
import kotlin.jvm.functions.Function0;
import z6.Unit;

public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object extra;

    public DeferredAction(b5.i_2 target, Uri extra, int index) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
        this.index = index;
    }

    public DeferredAction(int index, List target, MutableState extra) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                // Returns whatever v produces rather than Unit.
                return ((b5.i_2)this.target).v(((Uri)this.extra), this.index);
            }
            default: {
                // index must lie within the list, or List.get throws IndexOutOfBoundsException.
                // The list is read when invoke runs, not when the action is built.
                z6.l_2 entry = (z6.l_2)((List)this.target).get(this.index);
                z6.k_2 selection = SelectionStateKt.defaultValue;
                ((MutableState)this.extra).setValue(entry);
                return Unit.INSTANCE;
            }
        }
    }
}
