/*
 * Orders items first with a SortKeyComparator. On a tie it compares each item's e field as a
 * string with a Collator, so names sort by locale rules.
 */
package app.media;

import java.text.Collator;
import java.util.Comparator;

public final class CollatedComparator implements Comparator {
    public final int kind;
    public final Comparator primary;
    public final Collator collator;

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both branches run the same steps, so kind does not change the order.
        switch (kind) {
            case 0: {
                int a2 = ((SortKeyComparator) this.primary).compare(obj, obj2);
                // The collator runs only on a tie. Items must be z6.g_2 whose e is a String, or
                // the casts throw ClassCastException.
                return a2 == 0 ? this.collator.compare((String) ((z6.g_2) obj).e, (String) ((z6.g_2) obj2).e) : a2;
            }
            default: {
                int a3 = ((SortKeyComparator) this.primary).compare(obj, obj2);
                return a3 == 0 ? this.collator.compare((String) ((z6.g_2) obj).e, (String) ((z6.g_2) obj2).e) : a3;
            }
        }
    }

    public CollatedComparator(Comparator comparator, Collator collator, int k) {
        this.kind = k;
        this.primary = comparator;
        this.collator = collator;
    }
}
