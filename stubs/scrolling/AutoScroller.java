// Stand-in for androidx.core's ListViewAutoScrollHelper (named scrolling.AutoScroller by the code): scrolls a drop-down list while a finger rests near its edge.
package scrolling;

import android.widget.ListView;
import widgets.HoverListView;

public class AutoScroller {
    public final HoverListView targetView;
    public final ListView listView;
    public final ScrollRamp ramp = new ScrollRamp();
    public boolean running;
    public boolean needsReset;
    public boolean needsCancel;

    public AutoScroller(HoverListView target) {
        targetView = target;
        listView = target;
    }

    /** Whether the list can still scroll the way the ramp is heading. */
    public boolean shouldAnimate() {
        int direction = (int) Math.signum(ramp.targetVelocity);
        return direction != 0 && listView.canScrollList(direction);
    }
}
