// Stand-in: the short name the code gives Kotlin's LongRange; r7.e_2 carries it.
package r7;

public class g_2 extends e_2 {
    public g_2(long start, long endInclusive) { super(start, endInclusive); }
}
