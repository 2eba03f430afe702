package app.media;

import java.util.ArrayList;

/**
 * entries keeps the caller's list by reference.
 */
public final class SeekSnapshot {
    public final int id;
    public final long offset;
    public final ArrayList entries;

    // The third argument is accepted but not stored.
    public SeekSnapshot(int id, long offset, long ignored, ArrayList entries) {
        this.id = id;
        this.offset = offset;
        this.entries = entries;
    }
}
