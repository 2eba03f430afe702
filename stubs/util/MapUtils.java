// Stand-in: a small arithmetic helper the code names util.MapUtils: the bit number of bit b of byte
// i in a bitmap whose bits start at base (i * bitsPerByte + base + b).
package util;

public final class MapUtils {
    private MapUtils() {}

    public static int bitIndex(int i, int bitsPerByte, int base, int b) { return i * bitsPerByte + base + b; }
}
