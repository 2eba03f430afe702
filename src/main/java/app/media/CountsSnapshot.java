/*
 * Pairs a LinkedHashMap of counts with a long taken value, and compares, hashes and prints
 * instances by both fields.
 */
package app.media;

import java.util.LinkedHashMap;

public final class CountsSnapshot {
    public final LinkedHashMap counts;
    public final long taken;

    public CountsSnapshot(LinkedHashMap linkedHashMap, long j) {
        this.counts = linkedHashMap;
        this.taken = j;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CountsSnapshot)) return false;
        CountsSnapshot that = (CountsSnapshot) obj;
        return this.counts.equals(that.counts)
            && this.taken == that.taken;
    }

    /**
     * Mixes both fields. For example, with taken = 5 and an empty map (hash 0), the result is
     * Long.hashCode(5) + 0 * 31 = 5.
     */
    public final int hashCode() {
        long hash = this.taken;
        return Long.hashCode(hash) + counts.hashCode() * 31;
    }

    public final String toString() {
        return "Snapshot(counts=" + this.counts + ", taken=" + this.taken + ")";
    }
}
