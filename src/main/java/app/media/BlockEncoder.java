/*
 * Holds per-frame state and helpers for a block video encoder sized for a fixed 20 by 15 grid of
 * 16x16 macroblocks, which is why every per-block motion array has 300 entries.
 * writeBlockCoefficients, writeMotionComponent and writeZeroRun emit codes through a BitWriter
 * using shared tables from CodecTables and Localizer. addResidualToFrame rebuilds one macroblock
 * of nextMap from prediction samples plus dequantized residuals. previousMap and nextMap are plain
 * references that can be reassigned; currentMap stays fixed.
 */
package app.media;

/**
 * Encodes 8x8 blocks of video frames: motion vectors, run-level entropy coding
 * of quantized coefficients and reconstruction of the decoded planes.
 */
public final class BlockEncoder {
    public final VideoSettings config;
    public final int frameSize;
    public final int blockCols;
    public final int blockRows;

    // Motion compensation state
    public final PlaneBuffers currentMap;
    public PlaneBuffers previousMap;
    public PlaneBuffers nextMap;
    public boolean hasChanges;
    public int frameIndex;

    // Motion vector infrastructure
    public final int[] mvX, mvY;
    public final int[] predX, predY;
    public final int[] errors, counts;
    public int bestCost;
    public final byte[] rawBuffer;
    public final int[] mvOutput;

    // Optimization tables
    public final int[] bitCostTable;
    public final int[] runLevelCodes;
    public final int[] scanOrder;

    public final StreamBuffer[] coeffBuffers;
    public final MotionSearchBuffer paddedFrame;
    public int lastValue;

    /**
     * Eight (dx, dy) pairs: four steps of 2 along the axes, then four diagonal steps of 1.
     */
    public static final int[] DIAMOND_OFFSETS =
            {-2, 0, 2, 0, 0, -2, 0, 2, -1, -1, 1, -1, -1, 1, 1, 1};

    /**
     * Four (dx, dy) unit steps: left, right, up, down.
     */
    public static final int[] CROSS_OFFSETS =
            {-1, 0, 1, 0, 0, -1, 0, 1};

    public BlockEncoder(VideoSettings config) {
        this.config = config;
        // Half again the configured videoBits with integer division, e.g. 1000 gives 1500 and 1001
        // also gives 1501.
        this.frameSize = (config.videoBits * 3) / 2;
        this.blockCols = 20;
        this.blockRows = 15;

        this.currentMap = new PlaneBuffers(20, 15);
        this.previousMap = new PlaneBuffers(20, 15);
        this.nextMap = new PlaneBuffers(20, 15);

        this.mvX = new int[300];
        this.mvY = new int[300];
        this.predX = new int[300];
        this.predY = new int[300];
        this.errors = new int[300];
        this.counts = new int[300];
        this.rawBuffer = new byte[256];
        this.mvOutput = new int[10];

        this.bitCostTable = CodecTables.windowTable;
        this.runLevelCodes = CodecTables.fastTable;
        this.scanOrder = Localizer.ZIGZAG_SCAN;

        // One StreamBuffer per block row, each sized from blockCols as 20 * 2048 + 64 = 41024.
        this.coeffBuffers = new StreamBuffer[15];
        for (int i = 0; i < 15; i++) {
            coeffBuffers[i] = new StreamBuffer(blockCols * 2048 + 64);
        }

        this.paddedFrame = new MotionSearchBuffer(this.config.videoBits, this.frameSize);
        // Starting at Integer.MAX_VALUE means any real cost compares lower.
        this.bestCost = Integer.MAX_VALUE;
    }

    /**
     * Each full 33 of the run is sent as the 11-bit escape value 8, then the remainder 1..33 is
     * looked up as a code and length pair at (remaining - 1) * 2. For example, 70 sends two
     * escapes, leaves 4 and uses entries 6 and 7. runLength must be at least 1 for that index to
     * be valid.
     */
    public static void writeZeroRun(BitWriter writer, int runLength) {
        int remaining = runLength;
        while (remaining > 33) {
            writer.writeBits(8, 11); // Escape sequence
            remaining -= 33;
        }
        writer.writeBits(Localizer.ZERO_RUN_CODES[(remaining - 1) * 2],
                Localizer.ZERO_RUN_CODES[(remaining - 1) * 2 + 1]);
    }

    /** A motion vector component's difference from its predictor, as RowEncoder names it. */
    public static void writeMotionDelta(BitWriter writer, int delta) {
        writeMotionComponent(writer, delta);
    }

    /**
     * A single wrap by 64 maps inputs in -96..95 into -32..31, e.g. 40 becomes -24. Zero is the
     * single bit 1. Otherwise a table code for category (|v| - 1) / 2 + 1 (1..16) is followed by a
     * sign bit and then the low bit of |v| - 1. For example, -5 gives magnitude 4, category 3,
     * sign 1, then a 0 bit.
     */
    public static void writeMotionComponent(BitWriter writer, int value) {
        int wrapped = value;

        if (wrapped < -32) wrapped += 64;
        else if (wrapped >= 32) wrapped -= 64;

        if (wrapped == 0) {
            writer.writeBits(1, 1);
            return;
        }

        boolean negative = wrapped < 0;
        int magnitude = Math.abs(wrapped) - 1;
        int category = (magnitude >> 1) + 1;

        writer.writeBits(Localizer.MOTION_CODES[category * 2] << 1 | (negative ? 1 : 0),
                Localizer.MOTION_CODES[category * 2 + 1] + 1);
        writer.writeBits(magnitude & 0x01, 1);
    }

    /**
     * The arithmetic shift halves toward negative infinity (-3 gives -2). The method writes the
     * pair at outIdx and returns the next free slot, so the 10-slot mvOutput holds at most five
     * pairs.
     */
    public final int storeMotionVector(int idx, int outIdx) {
        mvOutput[outIdx] = mvX[idx] >> 1;
        mvOutput[outIdx + 1] = mvY[idx] >> 1;
        return outIdx + 2;
    }

    /**
     * Packs coefficients into RLE+VLC bitstream.
     * Encodes zero runs and non-zero values with run-length and level information.
     */
    public final void writeBlockCoefficients(BitWriter writer, int[] coeffs,
                                             int scanPos, int startIdx, boolean isAC) {
        // Only the first nonzero value can use the 2-bit form, and only when isAC is false; the
        // flag is cleared after each coded value.
        boolean isAcMode = !isAC;
        int zeroRun = 0;

        for (int i = startIdx; i < 64; i++) {
            int val = coeffs[scanOrder[i] + scanPos];
            if (val == 0) {
                zeroRun++;
                continue;
            }

            int absVal = Math.abs(val);
            boolean negative = val < 0;

            // Runs 0..31 with levels 1..63 index runLevelCodes at run * 64 + level. A zero entry,
            // or any value outside those ranges, falls through to the escape form.
            int code = (zeroRun < 32 && absVal < 64)
                    ? runLevelCodes[zeroRun << 6 | absVal]
                    : 0;

            if (isAcMode && zeroRun == 0 && absVal == 1) {
                writer.writeBits(2 | (negative ? 1 : 0), 2);
            } else if (code != 0) {
                // Table entry: code bits above the low byte, code length in the low byte
                int codeBits = code >>> 8;
                int codeLen = code & 0xFF;
                writer.writeBits(codeBits << 1 | (negative ? 1 : 0), codeLen + 1);
            } else {
                // Escape writes the 6-bit value 1, a 6-bit run (at most 63, since scanning starts
                // at index 0 or later), then the level as one byte. Levels of magnitude 128 or
                // more get a marker byte first. For example, run 40 with level 5 gives 000001
                // 101000 00000101, and -200 gives byte 128 then 56.
                writer.writeBits(1, 6);
                writer.writeBits(zeroRun, 6);
                if (absVal < 128) {
                    writer.writeBits(val & 0xFF, 8);
                } else {
                    writer.writeBits(val > 0 ? 0 : 128, 8);
                    writer.writeBits(val & 0xFF, 8);
                }
            }

            isAcMode = false;
            zeroRun = 0;
        }

        writer.writeBits(2, 2); // End of block
    }

    /**
     * Blocks 0-3 are the luma quadrants: b >> 1 picks the upper or lower half and b & 1 the left
     * or right. Blocks 4 and 5 are the U and V 8x8 blocks, read from sample offsets 256 and 320.
     * Bit 5 - b of cbpMask marks block b as coded, e.g. mask 0b100001 codes only blocks 0 and 5.
     */
    public final void addResidualToFrame(int blkCol, int blkRow, int cbpMask,
                                         StreamBuffer buf, int qScale) {
        PlaneBuffers map = nextMap;
        byte[] pixels = buf.samples;
        int[] residual = buf.coefficients;
        int[] coeffBase = buf.levels;

        for (int b = 0; b < 6; b++) {
            byte[] plane;
            int planeW;
            int dstIdx;
            int srcIdx;
            int srcStride;

            if (b < 4) {
                plane = map.yPlane;
                int row = (b >> 1) * 8;
                int col = (b & 1) * 8;
                planeW = map.width;
                dstIdx = ((blkRow << 4) + row) * planeW + (blkCol << 4) + col;
                srcIdx = row * 16 + col;
                srcStride = 16;
            } else {
                plane = (b == 4) ? map.uPlane : map.vPlane;
                planeW = map.chromaWidth;
                dstIdx = (blkRow << 3) * planeW + (blkCol << 3);
                srcIdx = (b == 4) ? 256 : 320;
                srcStride = 8;
            }

            // Uncoded blocks copy their eight prediction rows into the plane unchanged.
            if ((cbpMask & (32 >> b)) == 0) {
                for (int row = 0; row < 8; row++) {
                    System.arraycopy(pixels, srcIdx + row * srcStride,
                            plane, dstIdx + row * planeW, 8);
                }
                continue;
            }

            // Dequantize
            int off = b * 64;
            for (int i = 0; i < 64; i++) {
                int val = coeffBase[off + i];
                if (val == 0) {
                    residual[i] = 0;
                    continue;
                }
                // The value is qScale * (2|level| + 1), made odd by subtracting 1 when even and
                // capped at 2047; e.g. qScale 4 with level 3 gives 28, which becomes 27.
                int dequant = qScale * (Math.abs(val) * 2 + 1);
                dequant = (dequant & 1) == 0 ? dequant - 1 : dequant;
                dequant = Math.min(dequant, 2047);
                residual[i] = val < 0 ? -dequant : dequant;
            }

            // residual is read right after this call, so the transform's output has to land in
            // that same array.
            MediaUtils2.butterflyTransform(residual);

            // Add residual to prediction and clamp
            for (int row = 0; row < 8; row++) {
                int dOff = dstIdx + row * planeW;
                int sOff = srcIdx + row * srcStride;
                for (int col = 0; col < 8; col++) {
                    // Samples are read unsigned through & 0xFF, and the sum is clamped to 0..255
                    // before being stored back as a byte.
                    int pixel = (pixels[sOff + col] & 0xFF) + residual[row * 8 + col];
                    plane[dOff + col] = (byte) (pixel < 0 ? 0 : (pixel > 255 ? 255 : pixel));
                }
            }
        }
    }

    /**
     * Uses a lookup table for fast bit estimation.
     */
    public final int bitCost(int x, int y) {
        // Each component is offset by 256 and clamped into 0..511, so anything beyond about 256
        // costs the same as the table edge; e.g. (3, -300) costs bitCostTable[259] +
        // bitCostTable[0].
        int xClamped = Math.max(0, Math.min(511, x + 256));
        int yClamped = Math.max(0, Math.min(511, y + 256));
        return bitCostTable[xClamped] + bitCostTable[yClamped];
    }
}
