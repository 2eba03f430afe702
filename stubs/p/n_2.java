// Stand-in: androidx.collection's LongSetKt under the code's short name: a is EmptyLongArray.
package p;

import androidx.collection.LongSetKt;

public final class n_2 {
    public static final long[] a = LongSetKt.getEmptyLongArray();
}
