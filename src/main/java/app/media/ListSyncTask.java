/*
 * Refreshes an a1.w_2 list from a source List when invoked. The target is always cleared, and it
 * is refilled only when its old size differed from the source size. Variant 0 adds each Track2's
 * path; other variants pass the source through a7.r_2.g0 and add the result with a7.w_2.r0.
 */
package app.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class ListSyncTask implements Function0<Object> {

    public final a1.w_2 target;
    public final List source;
    public final int variant;

    public ListSyncTask(a1.w_2 target, List source, int variant) {
        this.variant = variant;
        this.target = target;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                a1.w_2 target = this.target;
                int oldSize = target.size();
                int newSize = this.source.size();
                // Clearing comes before the size test, so equal sizes leave the target empty. For
                // example, old 3 and source 3 leave it empty, while old 0 and source 3 give three
                // entries.
                target.clear();
                if (oldSize != newSize) {
                    ArrayList paths = new ArrayList(a7.s_2.n0(this.source, 10));
                    Iterator iterator = this.source.iterator();
                    while (iterator.hasNext()) {
                        // Every source element must be a Track2, or the cast throws
                        // ClassCastException.
                        paths.add(((Track2) iterator.next()).path);
                    }
                    target.addAll(paths);
                }
                return z6.n_2.a;
            }
            default: {
                a1.w_2 target = this.target;
                int oldSize = target.size();
                int newSize = this.source.size();
                target.clear();
                if (oldSize != newSize) {
                    a7.w_2.r0(target, a7.r_2.g0(this.source));
                }
                return z6.n_2.a;
            }
        }
    }
}
