/*
 * Applies a list of items to an a1.z_2 keyed by id. With clearFirst set, each item's id is
 * removed; otherwise all items are added keyed by id. Variant 0 casts items to Song5 and any other
 * variant to Album.
 */
package app.media;

import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.functions.Function0;

public final class MapUpdateTask implements Function0<Object> {
    public final boolean clearFirst;
    public final List items;
    public final int variant;
    public final a1.z_2 target;

    public MapUpdateTask(boolean clearFirst, List items, a1.z_2 target, int variant) {
        this.variant = variant;
        this.clearFirst = clearFirst;
        this.items = items;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // When clearFirst is true, only the listed ids are removed and nothing is added.
                // Entries for other ids stay in target.
                if (this.clearFirst) {
                    for (Object obj : (Iterable)this.items) {
                        this.target.remove(((Song5)obj).id);
                    }
                    return z6.n_2.a;
                }
                // The initial capacity comes from a7.f0_2.M applied to a7.s_2.n0(items, 10), and
                // is never less than 16.
                int capacity = a7.f0_2.M(a7.s_2.n0(this.items, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                // A LinkedHashMap keeps list order and collapses duplicate ids so the later item
                // wins. For example, items A and B both with id 1 leave only B.
                LinkedHashMap map = new LinkedHashMap(capacity);
                for (Object element : (Iterable)this.items) {
                    Object key = ((Song5)element).id;
                    map.put(key, element);
                }
                // The whole batch reaches target in a single putAll call rather than one put per
                // item.
                this.target.putAll(map);
                return z6.n_2.a;
            }
            default: {
                // Same steps as variant 0, with ids read from Album instead of Song5.
                if (this.clearFirst) {
                    for (Object obj : (Iterable)this.items) {
                        this.target.remove(((Album)obj).id);
                    }
                    return z6.n_2.a;
                }
                int capacity = a7.f0_2.M(a7.s_2.n0(this.items, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap map = new LinkedHashMap(capacity);
                for (Object element : (Iterable)this.items) {
                    Object key = ((Album)element).id;
                    map.put(key, element);
                }
                this.target.putAll(map);
                return z6.n_2.a;
            }
        }
    }
}
