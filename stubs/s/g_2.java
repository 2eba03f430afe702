// Stand-in: the short name the code gives R8's outlined helpers: a data class hash step and an unboxed enum's ordinal.
package s;

public final class g_2 {
    private g_2() {}

    /** One step of a data class hashCode: (hash + value's hash) * multiplier. */
    public static int a(int value, int hash, int multiplier) { return (hash + Integer.hashCode(value)) * multiplier; }

    /** The ordinal of an unboxed enum value (stored as ordinal + 1). */
    public static int c(int value) { return value - 1; }
}
