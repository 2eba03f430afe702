// Stand-in: the name the code gives Compose's SnapshotStateList (a final class); it holds one and hands on to it.
package app.internal.misc;

import java.util.List;

public final class SnapshotStateList {
    public final androidx.compose.runtime.snapshots.SnapshotStateList<Object> list;

    public SnapshotStateList() { this(new androidx.compose.runtime.snapshots.SnapshotStateList<>()); }

    /** Hands on to [list], a list the Kotlin screens hold. */
    public SnapshotStateList(androidx.compose.runtime.snapshots.SnapshotStateList<Object> list) { this.list = list; }

    public boolean contains(Object o) { return list.contains(o); }
    public boolean add(Object o) { return list.add(o); }
    public boolean remove(Object o) { return list.remove(o); }

    /** The readable record: c is the list's current immutable contents. */
    public Record e() { return new Record(list.toList()); }

    public static final class Record {
        public final List<Object> c;

        Record(List<Object> c) { this.c = c; }
    }
}
