/*
 * Orders JSON objects by a SortComparator. On a tie it compares how far each one's duration lies
 * from targetDuration.
 */
package app.media;

import java.util.Comparator;
import org.json.JSONObject;

public final class DurationComparator implements Comparator {
    public final SortComparator primary;
    public final double targetDuration;

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = this.primary.compare(obj, obj2);
        if (compare != 0) {
            return compare;
        }
        // A missing duration counts as 0.0. With a target of 180, durations 175 and 190 give
        // distances 5 and 10, and those two values are compared.
        return a6.g_2.s(Math.abs(((JSONObject) obj).optDouble("duration", 0.0d) - this.targetDuration), Math.abs(((JSONObject) obj2).optDouble("duration", 0.0d) - this.targetDuration));
    }

    public DurationComparator(SortComparator sortComparator, double d) {
        this.primary = sortComparator;
        this.targetDuration = d;
    }
}
