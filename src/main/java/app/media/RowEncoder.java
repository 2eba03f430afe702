/*
 * Encodes one row of 16x16 macroblocks into that row's own StreamBuffer. After a header carrying
 * the row number and quality, each block is either predicted from previousMap by its motion vector
 * and coded as a residual, or coded alone with DC prediction and reconstructed into nextMap. Runs
 * of unchanged inner blocks are counted and sent as one number ahead of the next coded block.
 */
package app.media;

import java.util.function.IntConsumer;

public final class RowEncoder implements IntConsumer {
    public final BlockEncoder state;
    public final boolean skipEmpty;
    public final int quality;

    public RowEncoder(BlockEncoder blockEncoder, boolean z, int i) {
        this.state = blockEncoder;
        this.skipEmpty = z;
        this.quality = i;
    }

    @Override
    public final void accept(int rowIdx) {
        BlockEncoder state = this.state;
        PlaneBuffers currentMap = state.currentMap;
        // These are the row's scratch areas. predicted holds the motion-compensated block, with
        // luma at 0 to 255, U at 256 to 319 and V at 320 to 383. residual is indexed as six
        // 64-entry quantized blocks, and coefficients is one 8x8 working block.
        StreamBuffer buffer = state.coeffBuffers[rowIdx];
        BitWriter writer = buffer.writer;
        byte[] predicted = buffer.predicted;
        int[] quantized = buffer.residual;
        int[] coefficients = buffer.coefficients;
        int[] dcPrev = buffer.dcPrev;
        PlaneBuffers previousMap = state.previousMap;

        // The writer is reset to an empty 64-bit accumulator, so a reused buffer starts each call
        // from byte zero.
        writer.offset = 0;
        writer.bits = 0L;
        writer.bitCount = 64;

        writer.writeTrailer(rowIdx + 1);
        int quality = this.quality;

        // Quality is written in 5 bits, so only values 0 to 31 survive in the stream. It also
        // scales the thresholds and selects the 64-entry row of QuantTables.multipliers.
        writer.writeBits(quality, 5);
        writer.writeBits(0, 1);
        // dcPrev holds the last DC level for luma, U and V. It is set through a7.o_2.F0 with 128
        // here and after every inter block, so DC prediction only chains across adjacent intra
        // blocks.
        a7.o_2.F0(128, dcPrev);

        int blockCols = state.blockCols;
        int zeroRun = 0;
        int prevMvX = 0;
        int prevMvY = 0;

        for (int col = 0; col < blockCols; col++) {
            int blockId = rowIdx * blockCols + col;
            boolean skipEmpty = this.skipEmpty;
            // This comparison picks the path. With predX 1000 and predY 700 the block is inter
            // (1000 <= 1084); with predX 1200 it is intra. When skipEmpty is true, every block
            // goes intra.
            if (!skipEmpty && state.predX[blockId] <= state.predY[blockId] + 384) {
                // inter-coded block: motion-compensated prediction from the previous frame
                int mvX = state.mvX[blockId];
                int mvY = state.mvY[blockId];
                byte[] prevLuma = previousMap.yPlane;
                int lumaRow = rowIdx * 16;
                int prevWidth = previousMap.width;
                int lumaCol = col * 16;
                BlockMath.interpolateBlock(prevLuma, lumaRow * prevWidth + lumaCol, prevWidth, mvX, mvY, predicted, 0, 16, 16);
                // Chroma planes are half size, so the vector is halved with truncation toward
                // zero; for example, -3 becomes -1.
                int chromaMvX = mvX / 2;
                int chromaMvY = mvY / 2;
                int chromaRow = rowIdx * 8;
                int prevChromaWidth = previousMap.chromaWidth;
                int chromaCol = col * 8;
                int prevChromaOffset = chromaRow * prevChromaWidth + chromaCol;
                BlockMath.interpolateBlock(previousMap.uPlane, prevChromaOffset, prevChromaWidth, chromaMvX, chromaMvY, predicted, 256, 8, 8);
                BlockMath.interpolateBlock(previousMap.vPlane, prevChromaOffset, previousMap.chromaWidth, chromaMvX, chromaMvY, predicted, 320, 8, 8);
                // Sub-blocks whose sum of absolute differences to the prediction stays below
                // quality * 8 are left uncoded. The rest are quantized with step quality * 2.
                int sadThreshold = quality * 8;
                int quantStep = quality * 2;
                int codedBlocks = 0;
                for (int blk = 0; blk < 6; blk++) {
                    int predOffset;
                    byte[] plane;
                    int planeOffset;
                    int stride;
                    int predStride;
                    if (blk < 4) {
                        plane = currentMap.yPlane;
                        int half = blk >> 1;
                        stride = currentMap.width;
                        int xOffset = (blk & 1) * 8;
                        // Luma sub-blocks go in raster order. blk 3 has half 1 and xOffset 8,
                        // giving predOffset 136 (8 rows of 16, plus 8), which is the lower-right
                        // 8x8 of the macroblock.
                        predOffset = half * 128 + xOffset;
                        planeOffset = (half * 8 + lumaRow) * stride + lumaCol + xOffset;
                        predStride = 16;
                    } else {
                        plane = blk == 4 ? currentMap.uPlane : currentMap.vPlane;
                        stride = currentMap.chromaWidth;
                        predOffset = blk == 4 ? 256 : 320;
                        planeOffset = chromaRow * stride + chromaCol;
                        predStride = 8;
                    }
                    if (BlockMath.sumAbsDiff(plane, planeOffset, stride, predicted, predOffset, predStride, 8) >= sadThreshold) {
                        for (int y = 0; y < 8; y++) {
                            int srcRow = y * stride + planeOffset;
                            int predRow = y * predStride + predOffset;
                            int dstRow = y * 8;
                            for (int x = 0; x < 8; x++) {
                                coefficients[dstRow + x] = (plane[srcRow + x] & 0xff) - (predicted[predRow + x] & 0xff);
                            }
                        }
                        BlockMath.transform8x8(coefficients);
                        int base = blk * 64;
                        boolean nonZero = false;
                        for (int k = 0; k < 64; k++) {
                            // Each coefficient is divided by 8 with rounding, then by quantStep,
                            // and levels cap at 255. With quality 10, a coefficient of 500 gives
                            // 504 >> 3 = 63 and level 3, while -500 gives -62 and level -3.
                            int value = coefficients[k] + 4 >> 3;
                            int level = Math.min(Math.abs(value) / quantStep, 255);
                            if (level != 0) {
                                nonZero = true;
                            }
                            if (value < 0) {
                                level = -level;
                            }
                            quantized[base + k] = level;
                        }
                        if (nonZero) {
                            // Block 0 sets bit 32 and block 5 sets bit 1, giving a 6-bit
                            // coded-block pattern. Quantized data of a block left out of the mask
                            // is never written.
                            codedBlocks |= 32 >> blk;
                        }
                    }
                }
                boolean zeroMotion = mvX == 0 && mvY == 0;
                // skipped blocks are only allowed inside the row, never at its edges
                if (codedBlocks == 0 && zeroMotion && col > 0 && col < blockCols - 1) {
                    zeroRun++;
                    a7.o_2.F0(128, dcPrev);
                    state.addResidualToFrame(col, rowIdx, 0, buffer, quality);
                    prevMvX = 0;
                    prevMvY = 0;
                } else {
                    // The run written is one more than the count of skipped blocks, so 1 means
                    // none were skipped.
                    BlockEncoder.writeZeroRun(writer, zeroRun + 1);
                    a7.o_2.F0(128, dcPrev);
                    if (codedBlocks == 0) {
                        writer.writeBits(1, 3);
                    } else if (zeroMotion) {
                        writer.writeBits(1, 2);
                    } else {
                        writer.writeBits(1, 1);
                    }
                    // A zero vector is only left out when residual follows. Otherwise each
                    // component is sent as a difference from the last sent vector; for example,
                    // previous (4, -2) and current (6, -2) give 2 and 0.
                    if (codedBlocks != 0 && zeroMotion) {
                        mvX = 0;
                        mvY = 0;
                    } else {
                        BlockEncoder.writeMotionDelta(writer, mvX - prevMvX);
                        BlockEncoder.writeMotionDelta(writer, mvY - prevMvY);
                    }
                    if (codedBlocks != 0) {
                        int[] cbpCodes = Localizer.cbpCodes;
                        // cbpCodes holds a code and its bit length for each pattern, so a 6-bit
                        // pattern needs entries up to index 127.
                        int code = codedBlocks * 2;
                        writer.writeBits(cbpCodes[code], cbpCodes[code + 1]);
                        for (int blk = 0; blk < 6; blk++) {
                            if ((codedBlocks & 32 >> blk) != 0) {
                                state.writeBlockCoefficients(writer, quantized, blk * 64, 0, false);
                            }
                        }
                    }
                    state.addResidualToFrame(col, rowIdx, codedBlocks, buffer, quality);
                    prevMvX = mvX;
                    zeroRun = 0;
                    prevMvY = mvY;
                }
            } else {
                // intra-coded block: encode and reconstruct it into the next frame
                BlockEncoder.writeZeroRun(writer, zeroRun + 1);
                if (skipEmpty) {
                    writer.writeBits(1, 1);
                } else {
                    writer.writeBits(3, 5);
                }
                int[] dequantWeights = Localizer.dequantWeights;
                int[] multipliers = QuantTables.multipliers;
                int tableBase = quality * 64;
                for (int blk = 0; blk < 6; blk++) {
                    byte[] srcPlane;
                    byte[] destPlane;
                    int offset;
                    int stride;
                    if (blk < 4) {
                        stride = currentMap.width;
                        offset = (blk & 1) * 8 + (col * 16 + ((blk >> 1) * 8 + rowIdx * 16) * stride);
                        srcPlane = currentMap.yPlane;
                        destPlane = state.nextMap.yPlane;
                    } else {
                        stride = currentMap.chromaWidth;
                        offset = rowIdx * 8 * stride + col * 8;
                        srcPlane = blk == 4 ? currentMap.uPlane : currentMap.vPlane;
                        destPlane = blk == 4 ? state.nextMap.uPlane : state.nextMap.vPlane;
                    }
                    for (int y = 0; y < 8; y++) {
                        for (int x = 0; x < 8; x++) {
                            coefficients[y * 8 + x] = srcPlane[p.j.c(y, stride, offset, x)] & 0xff;
                        }
                    }
                    BlockMath.transform8x8(coefficients);
                    // The DC level is the coefficient divided by 64 with rounding, held to the
                    // range 1..255.
                    int dcCoeff = Math.min(255, Math.max(1, coefficients[0] + 32 >> 6));
                    quantized[0] = dcCoeff;
                    for (int acIdx = 1; acIdx < 64; acIdx++) {
                        int coeff = coefficients[acIdx];
                        // Addition runs before the shift. The magnitude is ((|coeff| + 4) >> 3)
                        // times the multiplier for this quality and position, plus 24000, shifted
                        // right by 16 and capped at 255. For example, 800 with a multiplier of
                        // 1000 gives (100000 + 24000) >> 16 = 1.
                        int magnitude = Math.min((Math.abs(coeff) + 4 >> 3) * multipliers[tableBase + acIdx] + 24000 >> 16, 255);
                        if (coeff < 0) {
                            magnitude = -magnitude;
                        }
                        quantized[acIdx] = magnitude;
                    }
                    int dcIndex = blk < 4 ? 0 : blk - 3;
                    int dcValue = dcCoeff - dcPrev[dcIndex];
                    dcPrev[dcIndex] = dcCoeff;
                    // The size is the bit length of the difference's magnitude. A negative
                    // difference is stored as value + 2^size - 1, so -5 (size 3) is written as 2
                    // in 3 bits, while 5 is written as 5.
                    int size = dcValue == 0 ? 0 : 32 - Integer.numberOfLeadingZeros(Math.abs(dcValue));

                    int[] table = blk < 4 ? Localizer.lumaDcCodes : Localizer.chromaDcCodes;
                    // Each DC table holds a code and bit-length pair for each size. Between two DC
                    // levels in 1..255, the size is at most 8.
                    int code = size * 2;
                    writer.writeBits(table[code], table[code + 1]);
                    if (size > 0) {
                        if (dcValue < 0) {
                            dcValue = dcValue + (1 << size) - 1;
                        }
                        writer.writeBits(dcValue, size);
                    }
                    state.writeBlockCoefficients(writer, quantized, 0, 1, true);
                    coefficients[0] = dcCoeff * 8;
                    for (int acIdx = 1; acIdx < 64; acIdx++) {
                        int level = quantized[acIdx];
                        if (level == 0) {
                            coefficients[acIdx] = 0;
                        } else {
                            // Dequantized values are forced odd and capped at 2047. For example,
                            // level 2 at quality 10 with weight 16 gives 320 >> 3 = 40, which
                            // becomes 39.
                            int value = Math.abs(level) * quality * dequantWeights[acIdx] >> 3;
                            if ((value & 1) == 0) {
                                value--;
                            }
                            value = Math.min(value, 2047);
                            if (level < 0) {
                                value = -value;
                            }
                            coefficients[acIdx] = value;
                        }
                    }
                    BlockMath.butterflyTransform(coefficients);
                    for (int y = 0; y < 8; y++) {
                        int rowOffset = y * stride + offset;
                        for (int x = 0; x < 8; x++) {
                            int pixel = coefficients[y * 8 + x];
                            if (pixel < 0) {
                                pixel = 0;
                            } else if (pixel > 255) {
                                pixel = 255;
                            }
                            destPlane[rowOffset + x] = (byte) pixel;
                        }
                    }
                }
                // After an intra block, the run restarts and the motion predictor goes back to
                // zero.
                zeroRun = 0;
                prevMvX = 0;
                prevMvY = 0;
            }
        }
        writer.padAndFlush();
        buffer.pos = writer.getByteCount();
    }
}
