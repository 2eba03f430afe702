// Stand-in for appcompat's Toolbar: the platform Toolbar plus the menu-view field (short name d) the code reads.
package androidx.appcompat.widget;

import android.content.Context;

public class Toolbar extends android.widget.Toolbar {
    public ActionMenuView d;

    public Toolbar(Context context) { super(context); }
}
