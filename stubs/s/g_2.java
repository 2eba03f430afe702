// Stand-in: the short name of the code's shared helpers for generated code: a is one hash-combining step of a
// data class's hashCode ((hash + value's hash) * multiplier), c the ordinal of an enum value kept as an int (ordinal + 1).
package s;

public final class g_2 {
    private g_2() {}

    public static int a(int value, int hash, int multiplier) { return (hash + Integer.hashCode(value)) * multiplier; }

    public static int c(int value) { return value - 1; }
}
