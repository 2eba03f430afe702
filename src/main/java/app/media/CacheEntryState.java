/*
 * Mutable holder for a cache entry's index, count and entry list, with times at -1 until set.
 */
package app.media;

import java.util.ArrayList;

public final class CacheEntryState {
    public int index;
    public int count;
    public final ArrayList entries = new ArrayList<>();
    public long startTime = -1L;
    public long endTime = -1L;
    public boolean dirty;
}
