/*
 * Holds the saved locals and resume value for MainActivity.measureStoneBounds. On resume it stores
 * the value and calls that method again with itself, so the method continues where it stopped.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class ActivityFadeCoroutine extends f7.c_2 {
    public MainActivity savedActivity;
    public float savedValue;
    public Object result;
    public int label;
    public final MainActivity activity;

    public ActivityFadeCoroutine(MainActivity mainActivity, f7.c_2 continuation) {
        super(continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which the Kotlin state-machine pattern uses to mark a
        // resumed call.
        this.label |= Integer.MIN_VALUE;
        MainActivity mainActivity = this.activity;
        return MainActivity.measureStoneBounds(mainActivity, 0.0f, this);
    }
}
