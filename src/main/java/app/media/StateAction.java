/*
 * Each kind is a small handler over one MutableState and one Function0. Kinds 0, 1, 3, 6, 7, 8 and
 * 9 write the state, through a helper for 0, 6, 7 and 8, then run the action. Kinds 4 and 5 call
 * a(null) on the held w7.f1_2 first. Kind 2 sets the state true instead of acting when
 * keep-screen-on is set. Kinds 10, 11, 13 and the default act only while the String is null. Kind
 * 12 clears a held NamedAction or else acts. Every path returns z6.n_2.a.
 */
package app.media;

import kotlin.jvm.functions.Function0;

// Updates the given state in one of several ways, selected by kind, and runs
// the action where that kind calls for it.
public final class StateAction implements Function0<Object> {
    public final int kind;
    public final Function0<Object> action;
    public final androidx.compose.runtime.MutableState state;

    @Override
    public Object invoke() {
        z6.n_2 u = z6.n_2.a;
        switch (kind) {
            case 0: {
                // The state is written before the action runs, so the action already sees the new
                // value.
                IpodSheetContent.assignBoolState(state, false);
                action.invoke();
                return u;
            }
            case 1: {
                state.setValue(Boolean.FALSE);
                action.invoke();
                return u;
            }
            case 2: {
                StorageHelper h = StorageHelper.INSTANCE;
                // While getKeepScreenOn() is true, the action is held back and only the state
                // changes.
                if (StorageHelper.getKeepScreenOn()) {
                    state.setValue(Boolean.TRUE);
                } else {
                    action.invoke();
                }
                return u;
            }
            case 3: {
                state.setValue(Boolean.FALSE);
                action.invoke();
                return u;
            }
            case 4: {
                w7.f1_2 x = (w7.f1_2) state.getValue();
                // A null state has nothing to cancel; the action runs either way.
                if (x != null) {
                    x.a(null);
                }
                action.invoke();
                return u;
            }
            case 5: {
                w7.f1_2 x = (w7.f1_2) state.getValue();
                if (x != null) {
                    x.a(null);
                }
                action.invoke();
                return u;
            }
            case 6: {
                IpodScreenKt.setDone(state, false);
                action.invoke();
                return u;
            }
            case 7: {
                IpodScreenKt.setSelectedIndex(0, state);
                action.invoke();
                return u;
            }
            case 8: {
                IpodScreenKt.setShowDialog(state, false);
                action.invoke();
                return u;
            }
            case 9: {
                u7.i_2 pattern = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                action.invoke();
                return u;
            }
            case 10: {
                // While the state holds a string, nothing happens and the state is left unchanged.
                if ((String) state.getValue() == null) {
                    action.invoke();
                }
                return u;
            }
            case 11: {
                if ((String) state.getValue() == null) {
                    action.invoke();
                }
                return u;
            }
            case 12: {
                // With a NamedAction held, the first invoke only clears it and the second invoke
                // runs the action.
                if ((NamedAction) state.getValue() != null) {
                    state.setValue(null);
                } else {
                    action.invoke();
                }
                return u;
            }
            case 13: {
                if ((String) state.getValue() == null) {
                    action.invoke();
                }
                return u;
            }
            default: {
                if ((String) state.getValue() == null) {
                    action.invoke();
                }
                return u;
            }
        }
    }

    public StateAction(Function0<Object> function0, androidx.compose.runtime.MutableState mutableState, int i) {
        this.kind = i;
        this.action = function0;
        this.state = mutableState;
    }
}
