// Stand-in for appcompat's DropDownListView (named widgets.HoverListView by the code): the pending hover task and a public drawable-state refresh.
package widgets;

import android.content.Context;
import android.widget.ListView;

public class HoverListView extends ListView {
    public Runnable hoverRunnable;

    public HoverListView(Context context) { super(context); }

    @Override public void drawableStateChanged() { super.drawableStateChanged(); }
}
