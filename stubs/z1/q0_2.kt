// Stand-in: a placeable as the code's placement code sees it: d is its width, h the offset from its apparent
// to its real position (packed), p0(position, zIndex, layer) places it.
package z1

abstract class q0_2 {
    @JvmField var d: Int = 0
    @JvmField var h: Long = 0L

    abstract fun p0(position: Long, zIndex: Float, layerBlock: Any?)
}
