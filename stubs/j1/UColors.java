// The packed values of j1.u_2's named colours, seen by Java through u_2 (Gray, White, Transparent).
package j1;

public class UColors {
    public static final long c = 0xFF888888L << 32;
    public static final long e = 0xFFFFFFFFL << 32;
    public static final long h = 0L;
}
