/*
 * Reads an InputStream as a most-significant-bit-first bit stream through a 64 KB buffer, updating
 * a CRC-8 and a CRC-16 over every byte taken. readBits, readBytes, readSignedBits and
 * readUnaryZeros all pull bytes through readByte, so each byte entering the bit buffer is
 * checksummed exactly once. skip moves bufPos directly: it bypasses both checksums and leaves
 * bitBuffer untouched. crc8 and crc16 are public, start at zero, and are never reset here.
 */
package app.media;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class CrcBitReader implements Closeable {

    public final InputStream input;
    /**
     * Pending bits live in the low bitCount bits. Older bits above them are masked off or shifted
     * out.
     */
    public long bitBuffer;
    public int bitCount;
    public final byte[] buffer = new byte[65536];
    public int bufPos;
    /**
     * The unread bytes are buffer[bufPos, bufLen). bufLen stays 0 once the stream reports its end.
     */
    public int bufLen;
    public int crc8 = 0;
    public int crc16 = 0;

    // Lookup tables for CRC-8 (polynomial 0x07) and CRC-16 (polynomial 0x8005)
    public static final int[] CRC8_TABLE = new int[256];
    public static final int[] CRC16_TABLE = new int[256];

    static {
        // Entry i is the CRC-8 register after feeding byte i into zero: eight shift-and-xor
        // rounds, testing the top bit each time.
        for (int i = 0; i < 256; i++) {
            int v = i;
            for (int b = 0; b < 8; b++) {
                v = (v & 0x80) != 0 ? ((v << 1) ^ 0x07) : (v << 1);
            }
            CRC8_TABLE[i] = v & 0xFF;
        }
        // Entries start with i placed in the high byte, so the 0x8000 top-bit test mirrors the
        // CRC-8 loop at 16-bit width.
        for (int i = 0; i < 256; i++) {
            int v = (i << 8);
            for (int b = 0; b < 8; b++) {
                v = (v & 0x8000) != 0 ? ((v << 1) ^ 0x8005) : (v << 1);
            }
            CRC16_TABLE[i] = v & 0xFFFF;
        }
    }

    public CrcBitReader(InputStream input) {
        this.input = input;
    }

    /**
     * Returns the next bits bits as an unsigned value, for bits from 0 to 32. Example: three
     * pending bits 101 and a 5-bit read pulls byte 0xC3, making bitCount 11. The result is (buffer
     * >>> 6) & 31 = 10111 = 23, and six bits stay pending.
     */
    public final int readBits(int bits) throws IOException {
        if (bits == 0) {
            return 0;
        }
        // Whole bytes are appended until enough bits are pending. At most 39 bits are then in use,
        // which fits the 64-bit buffer.
        while (this.bitCount < bits) {
            this.bitBuffer = (this.bitBuffer << 8) | (long) readByte();
            this.bitCount += 8;
        }
        // Lowering bitCount without clearing bits is enough: the next read starts just below the
        // bits returned here.
        int i = this.bitCount - bits;
        this.bitCount = i;
        return (int) ((this.bitBuffer >>> i) & ((1L << bits) - 1));
    }

    public final byte[] readBytes(int count) throws IOException {
        byte[] result = new byte[count];
        for (int i = 0; i < count; i++) {
            result[i] = (byte) readBits(8);
        }
        return result;
    }

    /**
     * Sign-extends a bits-wide two's-complement field. Example: with bits 4, reading 1110 (14) is
     * shifted left 28 and then arithmetically right 28, giving -2.
     */
    public final int readSignedBits(int bits) throws IOException {
        if (bits == 0) {
            return 0;
        }
        int n = readBits(bits);
        // A full 32-bit read is already a signed int and needs no extension.
        if (bits == 32) {
            return n;
        }
        int shift = 32 - bits;
        return (n << shift) >> shift; 
    }

    // Counts the zero bits before the next set bit and consumes that set bit.
    public final int readUnaryZeros() throws IOException {
        int count = 0;
        while (true) {
            // With nothing pending, the fresh byte replaces the buffer outright, since no older
            // bits must be kept.
            if (this.bitCount == 0) {
                this.bitBuffer = (long) readByte();
                this.bitCount = 8;
            }
            // Only the low bitCount bits are unread. Example: bitCount 5 and pending 00101 give
            // msb 2 and zeros 2; bitCount becomes 2, so the 01 after the set bit stays for the
            // next read.
            long v = this.bitBuffer & ((1L << this.bitCount) - 1L);
            if (v != 0) {
                int msb = 63 - Long.numberOfLeadingZeros(v);
                int zeros = this.bitCount - 1 - msb;
                this.bitCount = msb;
                return count + zeros;
            }
            // An all-zero remainder adds its whole width to the count, and the loop fetches
            // another byte. End of stream surfaces as EOFException from readByte.
            count += this.bitCount;
            this.bitCount = 0;
        }
    }

    /**
     * Skips at the byte level, refilling the buffer as needed. It returns quietly if the stream
     * ends first, and it neither checksums the skipped bytes nor drops pending bits.
     */
    public final void skip(long bytes) throws IOException {
        long remaining = bytes;
        while (remaining > 0) {
            if (this.bufPos >= this.bufLen) {
                if (!fillBuffer()) {
                    return;
                }
            }
            int available = this.bufLen - this.bufPos;
            int n = (int) Math.min(remaining, (long) available);
            this.bufPos += n;
            remaining -= n;
        }
    }

    /**
     * Returns true while unread bytes remain, and only reads the stream once the buffer is
     * exhausted. A read of -1 or 0 counts as end of stream and leaves bufLen at 0.
     */
    public final boolean fillBuffer() throws IOException {
        if (this.bufPos < this.bufLen) {
            return true;
        }
        this.bufLen = this.input.read(this.buffer);
        this.bufPos = 0;
        if (this.bufLen <= 0) {
            this.bufLen = 0;
            return false;
        }
        return true;
    }

    // Reads one byte from the buffer and feeds it into both running checksums.
    public final int readByte() throws IOException {
        if (!fillBuffer()) {
            // Turning end of stream into an exception lets the bit readers run loops without end
            // checks.
            throw new EOFException();
        }
        int index = this.bufPos;
        this.bufPos = index + 1;
        int b = this.buffer[index] & 255;
        // Table-driven updates. CRC-8 indexes its table by byte xor register. CRC-16 folds the
        // byte into the register's high byte, xors in the low byte shifted up, and masks back to
        // 16 bits.
        this.crc8 = CRC8_TABLE[(b ^ this.crc8) & 255];
        this.crc16 = (CRC16_TABLE[((b ^ (this.crc16 >>> 8)) & 255)] ^ (this.crc16 << 8)) & 65535;
        return b;
    }

    @Override
    public final void close() throws IOException {
        this.input.close();
    }
}
