/*
 * Function that takes a long start offset and an int length, then hands the captured array, the
 * start and an end capped at the array's length to a7.o_2.B0.
 */
package app.media;

import kotlin.jvm.functions.Function2;

// Returns a slice of the captured byte array.

public final class ByteRangeFunction implements Function2 {
    public final int kind;
    public final byte[] bytes;

    public ByteRangeFunction(byte[] bytes, int kind) {
        this.kind = kind;
        this.bytes = bytes;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch(this.kind) {
            case 0: {
                // Both kinds behave alike. The start is truncated to int; with a 10-byte array,
                // start 4 and length 20 give end 10.
                long start = (Long)p0;
                int v = (int)start;
                return a7.o_2.B0(this.bytes, v, Math.min(this.bytes.length, ((Integer)p1).intValue() + v));
            }
            default: {
                long lv = (Long)p0;
                int currentIndex = ((int)lv);
                return a7.o_2.B0(this.bytes, currentIndex, Math.min(this.bytes.length, ((Integer)p1).intValue() + currentIndex));
            }
        }
    }
}
