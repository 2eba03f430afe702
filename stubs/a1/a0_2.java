// Stand-in: the short name of the code's shared helpers for generated toString/hashCode: c one hashCode step with a
// string, f an int followed by a string, l and m the last appends of a toString.
package a1;

public final class a0_2 {
    private a0_2() {}

    public static int c(int hash, int multiplier, String value) { return (hash + value.hashCode()) * multiplier; }

    public static String f(int value, String text) { return value + text; }

    public static String l(StringBuilder sb, int value, char end) { return sb.append(value).append(end).toString(); }

    public static String m(StringBuilder sb, String value, String end) { return sb.append(value).append(end).toString(); }
}
