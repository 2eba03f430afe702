// Stand-in: androidx.collection's ScatterMapKt under the code's short name: a is EmptyGroup, c loadedCapacity, f unloadedCapacity.
package p;

import androidx.collection.ScatterMapKt;

public final class i0_2 {
    public static final long[] a = ScatterMapKt.EmptyGroup;

    public static int c(int capacity) { return ScatterMapKt.loadedCapacity(capacity); }

    public static int f(int capacity) { return ScatterMapKt.unloadedCapacity(capacity); }
}
