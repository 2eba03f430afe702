/*
 * Either flips one int's membership in a snapshot list or cycles a MutableState between that int
 * and 0. The constructor used decides which, since the MutableState constructor always sets kind
 * 2.
 */
package app.media;

import app.internal.misc.SnapshotStateList;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import z6.Unit;

// Actions that toggle an int in a selection list (modes 0 and 1),
// or set the int state to the value, or back to 0 when it already holds it.
public final class IntSelectionAction implements Function0 {
    public final int kind;
    public final int value;
    public final Object target;
    /**
     * flag becomes kind: 0 and 1 toggle the list, while any other value reaches the default
     * branch, whose cast to MutableState fails for a list target.
     */
    public IntSelectionAction(SnapshotStateList c, int v, int flag) {
        this.kind = flag;
        this.target = c;
        this.value = v;
    }
    public IntSelectionAction(int indexOf, MutableState s) {
        this.kind = 2;
        this.value = indexOf;
        this.target = s;
    }
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SnapshotStateList c = (SnapshotStateList) target;
                int v = value;
                // Adding only when absent keeps at most one copy of v from this action. Modes 0
                // and 1 run identical code.
                if (!c.contains(Integer.valueOf(v))) {
                    c.add(Integer.valueOf(v));
                } else {
                    c.remove(Integer.valueOf(v));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SnapshotStateList c = (SnapshotStateList) target;
                int v = value;
                if (!c.contains(Integer.valueOf(v))) {
                    c.add(Integer.valueOf(v));
                } else {
                    c.remove(Integer.valueOf(v));
                }
                return Unit.INSTANCE;
            }
            default: {
                MutableState s = (MutableState) target;
                int oldSlot = Localizer.readValue(s);
                // Example: with value 3, a state holding 5 is set to 3, and a state holding 3 is
                // set to 0. With value 0 the result is always 0.
                s.setValue(Integer.valueOf(oldSlot != value ? value : 0));
                return Unit.INSTANCE;
            }
        }
    }
}
