/*
 * Applies one of several changes to two MutableStates, by mode. Modes 0 and 3 put a7.z_2.d into
 * state and set flag false through ScreenState.setBoolean. Modes 4, 6 and 7 set state false and
 * flag true. Mode 5 sets state true and calls a(null) on the job held in flag. Mode 1 and the
 * default call a(null) on the job held in state, then null flag. Mode 2 calls a(null) on flag's
 * job when state is true, and otherwise runs ConvertState.callback.
 */
package app.media;

import kotlin.jvm.functions.Function0;

/** Small state updates and job cancellations, picked by mode. */
public final class StateSetter2 implements Function0<Object> {
    public final int mode;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.compose.runtime.MutableState flag;

    public StateSetter2(androidx.compose.runtime.MutableState state, androidx.compose.runtime.MutableState flag, int mode) {
        this.mode = mode;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        a7.z_2 empty = a7.z_2.d;
        z6.n_2 unit = z6.n_2.a;
        androidx.compose.runtime.MutableState flag = this.flag;
        androidx.compose.runtime.MutableState state = this.state;
        switch (mode) {
            case 0:
                state.setValue(empty);
                ScreenState.setBoolean(flag, false);
                return unit;
            case 1:
                w7.f1_2 job = (w7.f1_2) state.getValue();
                // An empty state skips the call without error.
                if (job != null) {
                    job.a(null);
                }
                // flag is nulled even when state held no job.
                flag.setValue(null);
                return unit;
            case 2:
                // state must hold a Boolean; a null value makes the unboxing throw
                // NullPointerException.
                if ((Boolean) state.getValue()) {
                    w7.f1_2 job2 = (w7.f1_2) flag.getValue();
                    if (job2 != null) {
                        job2.a(null);
                    }
                } else {
                    Function0 callback = ConvertState.callback;
                    // ConvertState.callback is static and runs only when it has been set.
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                return unit;
            case 3:
                u7.i_2 shared = ScreenState.sharedValue;
                state.setValue(empty);
                ScreenState.setBoolean(flag, false);
                return unit;
            case 4:
                u7.i_2 shared2 = ScreenState.sharedValue;
                state.setValue(Boolean.FALSE);
                flag.setValue(Boolean.TRUE);
                return unit;
            case 5:
                // state becomes true before the job is touched, and this happens even when flag
                // holds no job.
                state.setValue(Boolean.TRUE);
                w7.f1_2 job3 = (w7.f1_2) flag.getValue();
                if (job3 != null) {
                    job3.a(null);
                }
                return unit;
            case 6:
                state.setValue(Boolean.FALSE);
                flag.setValue(Boolean.TRUE);
                return unit;
            case 7:
                state.setValue(Boolean.FALSE);
                flag.setValue(Boolean.TRUE);
                return unit;
            default:
                w7.f1_2 job4 = (w7.f1_2) state.getValue();
                if (job4 != null) {
                    job4.a(null);
                }
                flag.setValue(null);
                return unit;
        }
    }
}
