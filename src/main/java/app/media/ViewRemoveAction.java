/*
 * Combines two behaviours in one action type, picked by which constructor was used. The
 * MainActivity form removes a rotation cover view from its parent, but only while that view is
 * still the activity's rotationCover. The list form either passes the single entry to a callback
 * or sets a state to true. InvokeRunnable and run(MainActivity) both end in invoke.
 */
package app.media;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.MutableState;
import com.zalvimex.studio.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ViewRemoveAction implements Function0 {
    public final int kind;
    public final boolean exact;
    public final Object owner;
    public final Object result;
    public final Object container;

    public ViewRemoveAction(MainActivity mainActivity, View view, boolean z, ViewGroup viewGroup) {
        this.kind = 0;
        this.owner = mainActivity;
        this.result = view;
        this.exact = z;
        this.container = viewGroup;
    }

    public ViewRemoveAction(ArrayList array, boolean z, Function1 function1, MutableState mutableState) {
        this.kind = 1;
        this.owner = array;
        this.exact = z;
        this.result = function1;
        this.container = mutableState;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity2 = (MainActivity) this.owner;
                View fellow = (View) this.result;
                ViewGroup parent = (ViewGroup) this.container;

                // The identity check means a repeated or late call leaves the views alone once
                // rotationCover has been cleared or replaced.
                if (mainActivity2.rotationCover == fellow) {
                    // The field is cleared before removal starts, so a second call during the fade
                    // finds no match and does not start another fade.
                    mainActivity2.rotationCover = null;
                    if (exact) {
                        parent.removeView(fellow);
                    } else {
                        // Otherwise the view fades to alpha 0 over 80 ms, and the parent and view
                        // are handed to a PostedTask that runs when the fade ends.
                        fellow.animate().alpha(0f).setDuration(80)
                                .withEndAction(new androidx.media3.common.PostedTask(parent, fellow, 21)).start();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ArrayList owner = (ArrayList) this.owner;
                Function1 function1 = (Function1) this.result;
                MutableState mutableState = (MutableState) this.container;

                // With exactly one entry, the callback receives it unless exact is true, in which
                // case nothing happens. With zero entries, or with two or more, the state is set
                // to true instead.
                if (owner.size() == 1) {
                    if (!exact) {
                        function1.invoke(owner.get(0));
                    }
                } else {
                    mutableState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }

    /** Runs the action for the activity it was made for. */
    public final void run(MainActivity activity) {
        // Delegates to invoke, which works on the objects stored at construction.
        invoke();
    }
}
