// Stand-in: the short name the code gives Kotlin's array helpers (copyOfRange and fill).
package a7;

import kotlin.collections.ArraysKt;

public final class o_2 {
    private o_2() {}

    public static byte[] B0(byte[] array, int fromIndex, int toIndex) { return ArraysKt.copyOfRange(array, fromIndex, toIndex); }

    /** fill(array, null, fromIndex, toIndex). */
    public static void E0(Object[] array, int fromIndex, int toIndex) { ArraysKt.fill(array, null, fromIndex, toIndex); }

    /** fill(array, value). */
    public static void F0(int value, int[] array) { ArraysKt.fill(array, value, 0, array.length); }

    /** fill(metadata, AllEmpty): marks every slot of a scatter map's metadata empty. */
    public static void G0(long[] metadata) { ArraysKt.fill(metadata, 0x8080808080808080L, 0, metadata.length); }
}
