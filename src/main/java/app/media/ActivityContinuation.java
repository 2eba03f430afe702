/*
 * Resume frame for MainActivity.measureWheelRing: invokeSuspend records the delivered result and
 * sets the top bit of state, which by the Kotlin coroutine convention marks a resumption. It then
 * re-enters that method with 0f and this frame.
 */
package app.media;

import com.zalvimex.studio.MainActivity;
import f7.ContinuationImpl;

public final class ActivityContinuation extends ContinuationImpl {
    public float progress;
    public Object result;
    public int state;
    public MainActivity activity;
    public final MainActivity activityRef;

    public ActivityContinuation(MainActivity activity, ContinuationImpl completer) {
        super(completer);
        this.activityRef = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= 0x80000000;
        return MainActivity.measureWheelRing(this.activityRef, 0.0f, this);
    }
}
