package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * The items field is the raw entry count of the page, which can exceed the size of total when
 * entries were dropped while parsing.
 */
public final class PageResult {
    public final int items;
    public final ArrayList total;
    public final Integer count;

    public PageResult(ArrayList arrayList, Integer num, int i) {
        this.total = arrayList;
        this.count = num;
        this.items = i;
    }

    /** The same page from a Kotlin list (the pagers' mapped items). */
    public PageResult(List list, Integer num, int i) {
        this(new ArrayList(list), num, i);
    }
}
