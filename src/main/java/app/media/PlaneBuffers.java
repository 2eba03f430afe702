/*
 * Allocates the three planes of a 4:2:0 YUV picture sized in 16 by 16 macroblocks, with each
 * chroma plane at half the luma width and height.
 */
package app.media;

import java.util.Arrays;

public final class PlaneBuffers {
    public final int width;
    public final int chromaWidth;
    public final int height;
    public final int chromaHeight;
    public final byte[] yPlane;
    public final byte[] uPlane;
    public final byte[] vPlane;

    /**
     * Example: a 2 by 3 macroblock grid gives a 32 by 48 luma plane of 1536 bytes and two 16 by 24
     * chroma planes of 384 bytes each.
     */
    public PlaneBuffers(int macroblockColumns, int macroblockRows) {
        this.width = macroblockColumns * 16;
        this.chromaWidth = macroblockColumns * 8;
        this.height = macroblockRows * 16;
        this.chromaHeight = macroblockRows * 8;
        int lumaSize = this.width * this.height;
        byte[] luma = new byte[lumaSize];
        // Luma starts at 16 and chroma at Byte.MIN_VALUE, which reads as 128 unsigned, so a fresh
        // frame is black with no colour in 8-bit video-range YCbCr.
        Arrays.fill(luma, 0, lumaSize, (byte) 16);
        this.yPlane = luma;
        int chromaSize = this.chromaWidth * this.chromaHeight;
        byte[] chromaU = new byte[chromaSize];
        Arrays.fill(chromaU, 0, chromaSize, Byte.MIN_VALUE);
        this.uPlane = chromaU;
        byte[] chromaV = new byte[chromaSize];
        Arrays.fill(chromaV, 0, chromaSize, Byte.MIN_VALUE);
        this.vPlane = chromaV;
    }
}
