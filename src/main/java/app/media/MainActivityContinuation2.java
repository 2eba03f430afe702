/*
 * Continuation frame for the static MainActivity.waitForWheelRing. savedActivity is a public slot
 * for that method. invokeSuspend stores the result, sets label's sign bit and calls
 * waitForWheelRing again with the activity and itself.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class MainActivityContinuation2 extends f7.c_2 {
    public MainActivity savedActivity;
    public Object result;
    public int label;
    public final MainActivity activity;

    public MainActivityContinuation2(MainActivity activity, f7.c_2 completion) {
        super(completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return MainActivity.waitForWheelRing(this.activity, this);
    }
}
