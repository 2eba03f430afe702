package app.playlist;

import android.view.ViewParent;

/**
 * Hands a view and its parent, if it has one, to the invalidation helper.
 */
public final class ViewInvalidator {
    public static final ViewInvalidator INSTANCE = new ViewInvalidator();

    public final void notifyParentChanged(GestureView view) {
        ViewParent parent = view.getParent();
        // A detached view has no parent, so nothing is passed on in that case.
        if (parent != null) {
            androidx.media3.common.util.c_2.B(parent, view, view);
        }
    }
}
