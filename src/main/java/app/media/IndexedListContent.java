/*
 * Wraps a Localizer.indexedList call over items and action as a function of a Composer and an
 * Integer, so each invocation replays the same list and callback.
 */
package app.media;

import androidx.compose.runtime.Composer;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class IndexedListContent implements Function2 {
    public final int $r8$classId;
    public final List $items;
    public final Function0 $action;

    public IndexedListContent(List list, Function0 action, int changed, int classId) {
        this.$r8$classId = classId;
        this.$items = list;
        this.$action = action;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int $r8$classId = this.$r8$classId;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Either classId leads to the identical call with q0.d_2.Y(1). The Integer argument's
        // value plays no part, and a null there throws before the call.
        switch ($r8$classId) {
            case 0:
                int Y = q0.d_2.Y(1);
                Localizer.indexedList(this.$items, this.$action, composer, Y);
                return Unit.INSTANCE;
            default:
                int Y2 = q0.d_2.Y(1);
                Localizer.indexedList(this.$items, this.$action, composer, Y2);
                return Unit.INSTANCE;
        }
    }
}
