package app.media

/** Intra quantization for the video encoder. */
object QuantTables {
    /** 2^19 / (weight x scale) per scale and raster position: [CodecTables.scaleTable]. */
    @JvmField val multipliers: IntArray = CodecTables.scaleTable
}
