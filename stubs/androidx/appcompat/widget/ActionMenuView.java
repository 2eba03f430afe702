// Stand-in for appcompat's ActionMenuView: the platform view plus the overflow-presenter field (short name w) the code reads.
package androidx.appcompat.widget;

import android.content.Context;

public class ActionMenuView extends android.widget.ActionMenuView {
    public widgets.OverflowPresenter w;

    public ActionMenuView(Context context) {
        super(context);
        w = new widgets.OverflowPresenter(this);
    }
}
