// Stand-in: coil's disk cache; a(cache, e) is its journal-writer failure hook, which marks the journal as faulty.
package coil.disk;

import java.io.IOException;

public final class DiskLruCache {
    public boolean hasJournalErrors;

    public static kotlin.Unit a(DiskLruCache cache, IOException e) {
        cache.hasJournalErrors = true;
        return kotlin.Unit.INSTANCE;
    }
}
