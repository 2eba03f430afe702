package app.media

/** The video encoder's block arithmetic; the shared kernels live in [MediaUtils2]. */
object BlockMath {
    /** The 8x8 forward DCT scaled by 8 (a flat block of 128 gives a DC of 8192), rounded in place. */
    @JvmStatic
    fun transform8x8(block: IntArray) {
        val basis = MediaUtils2.DCT_BASIS
        val rows = DoubleArray(64)
        for (y in 0 until 8) for (u in 0 until 8) {
            var sum = 0.0
            for (x in 0 until 8) sum += basis[u * 8 + x] * block[y * 8 + x]
            rows[y * 8 + u] = sum
        }
        for (v in 0 until 8) for (u in 0 until 8) {
            var sum = 0.0
            for (y in 0 until 8) sum += basis[v * 8 + y] * rows[y * 8 + u]
            block[v * 8 + u] = Math.round(8 * sum).toInt()
        }
    }

    @JvmStatic fun butterflyTransform(block: IntArray) = MediaUtils2.butterflyTransform(block)

    @JvmStatic
    fun interpolateBlock(src: ByteArray, offset: Int, stride: Int, mvX: Int, mvY: Int, dst: ByteArray, dstOffset: Int, width: Int, height: Int) =
        MediaUtils2.interpolateBlock(src, offset, stride, mvX, mvY, dst, dstOffset, width, height)

    @JvmStatic
    fun sumAbsDiff(a: ByteArray, aOffset: Int, aStride: Int, b: ByteArray, bOffset: Int, bStride: Int, size: Int): Int =
        MediaUtils2.sumAbsDiff(a, aOffset, aStride, b, bOffset, bStride, size)
}
