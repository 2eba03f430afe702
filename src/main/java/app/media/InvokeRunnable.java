/*
 * Adapts a ViewRemoveAction to Runnable so that it can be posted or scheduled. run calls the
 * action's invoke for every kind value, so the stored action decides what actually happens.
 */
package app.media;

import com.zalvimex.studio.MainActivity;

public final class InvokeRunnable implements Runnable {
    public final int kind;
    public final ViewRemoveAction result;

    public InvokeRunnable(ViewRemoveAction viewRemoveAction, int i) {
        this.kind = i;
        this.result = viewRemoveAction;
    }

    public final void run() {
        switch (this.kind) {
            case 0: {
                boolean isResumed = MainActivity.isResumed;
                this.result.invoke();
                break;
            }
            default: {
                this.result.invoke();
                break;
            }
        }
    }
}
