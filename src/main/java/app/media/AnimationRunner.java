/*
 * Runnable that defers a call to MainActivity.settleStage. It captures the activity, view,
 * container, duration, callback and animate flag at construction and passes them on when run.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;
import com.zalvimex.studio.MainActivity;

public final class AnimationRunner implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final View view;
    public final long duration;
    public final ViewRemoveAction callback;
    public final boolean animate;
    public final ViewGroup container;

    public AnimationRunner(MainActivity activity, View view, long duration, ViewRemoveAction callback, boolean animate, ViewGroup container, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.view = view;
        this.duration = duration;
        this.callback = callback;
        this.animate = animate;
        this.container = container;
    }

    @Override
    public final void run() {
        // Both branches make the same call, so the kind value has no effect on what run does.
        switch(this.kind) {
            case 0: {
                // settleStage takes duration first and the activity fourth, which differs from the
                // constructor's order, so match the arguments by name when editing.
                MainActivity.settleStage(this.duration, this.view, this.container, this.activity, this.callback, this.animate);
                return;
            }
            default: {
                MainActivity.settleStage(this.duration, this.view, this.container, this.activity, this.callback, this.animate);
            }
        }
    }
}
