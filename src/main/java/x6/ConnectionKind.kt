package x6

/** The icons ConnectionIconDrawer draws. */
enum class ConnectionKind { SYNC, FILE, PRIVATE, LOCK_OPEN, EXPAND, COLLAPSE, REFRESH, SETTINGS, SIDEBAR, PREV, NEXT, CAST_ON, CAST_OFF }

/** The point at fractions ([fx], [fy]) of a square of side [size], packed as Compose packs an Offset. */
fun scaledOffset(size: Float, fx: Float, fy: Float): Long =
    ((size * fx).toRawBits().toLong() shl 32) or ((size * fy).toRawBits().toLong() and 0xFFFF_FFFFL)

/** A corner bracket at ([x], [y]): one arm along x towards [dx], one along y towards [dy], each 0.26 of [size]. */
fun drawBurst(drawScope: l1.e_2, color: Long, stroke: Float, size: Float, x: Float, y: Float, dx: Float, dy: Float) {
    val corner = scaledOffset(size, x, y)
    l1.e_2.f0(drawScope, color, corner, scaledOffset(size, x + dx * 0.26f, y), stroke, 1, 480)
    l1.e_2.f0(drawScope, color, corner, scaledOffset(size, x, y + dy * 0.26f), stroke, 1, 480)
}
