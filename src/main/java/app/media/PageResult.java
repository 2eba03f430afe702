package app.media;

import java.util.ArrayList;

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
}
