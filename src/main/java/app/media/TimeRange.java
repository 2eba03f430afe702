/*
 * Immutable start and end pair. The constructor does not check their order.
 */
package app.media;

public final class TimeRange {
    public final long start;
    public final long end;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
