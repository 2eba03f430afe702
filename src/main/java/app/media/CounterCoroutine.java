/*
 * A coroutine body in two modes over one MutableState: mode 0 adds one to an integer value, and
 * any other mode sets the state to true. create copies the state into a fresh instance with the
 * new completion, keeping mode 0 and mapping every other mode to 1. invoke builds that instance
 * and runs invokeSuspend on it at once, so the update happens during the call with no suspension
 * in between.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function2;

/** Coroutine body that bumps a counter state or sets a state to true, by mode. */
public final class CounterCoroutine extends f7.i_2 implements Function2<Object, Object, Object> {
    public final MutableState counter;
    public final int mode;

    public CounterCoroutine(MutableState counter, d7.d_2 completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.counter = counter;
    }

    @Override
    public final d7.d_2 create(Object obj, d7.d_2 completion) {
        switch (mode) {
            case 0:
                // Only modes 0 and 1 survive create, so a copy of any other mode behaves like mode
                // 1.
                return new CounterCoroutine(this.counter, completion, 0);
            default:
                return new CounterCoroutine(this.counter, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int mode = this.mode;
        w7.c0_2 scope = (w7.c0_2) obj;
        d7.d_2 completion = (d7.d_2) obj2;
        switch (mode) {
            case 0:
                // The work runs on the fresh instance from create, not on this one.
                CounterCoroutine counterCoroutine = (CounterCoroutine) create(scope, completion);
                z6.n_2 unit = z6.n_2.a;
                counterCoroutine.invokeSuspend(unit);
                return unit;
            default:
                CounterCoroutine counterCoroutine2 = (CounterCoroutine) create(scope, completion);
                z6.n_2 unit2 = z6.n_2.a;
                counterCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        z6.n_2 unit = z6.n_2.a;
        MutableState counter = this.counter;
        switch (mode) {
            case 0:
                e7.a_2 suspended = e7.a_2.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(result);
                u7.i_2 shared = ScreenState.sharedValue;
                // The state must hold a Number, or the cast throws ClassCastException; for
                // example, 4 becomes 5.
                counter.setValue(((Number) counter.getValue()).intValue() + 1);
                return unit;
            default:
                e7.a_2 suspended2 = e7.a_2.COROUTINE_SUSPENDED;
                android.support.v4.media.b_2.h0(result);
                // Sets TRUE whatever the prior value was, so this mode expects a Boolean state.
                counter.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
