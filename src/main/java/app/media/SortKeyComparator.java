package app.media;

/** Orders (label, sort key) pairs by their VersionKey; CollatedComparator breaks its ties on the label. */
public final class SortKeyComparator implements java.util.Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return ((VersionKey) ((z6.g_2) a).f).compareTo((VersionKey) ((z6.g_2) b).f);
    }
}
