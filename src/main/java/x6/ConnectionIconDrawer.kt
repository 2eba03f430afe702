/*
 * Draws one of several connection icons into a draw scope, chosen by the `icon` field, in the
 * single `color` field. The object holds no other state, so each `invoke` depends only on those
 * two fields and the scope it is given. `invoke` reads one size value from the scope and expresses
 * every coordinate, extent and stroke width below as a fraction of it. Paired kinds share a branch
 * and differ only by a flag: the lock shackle position, the direction of the bursts or triangles,
 * or an extra fill. Each branch passes the scope and color first to calls on `l1.e_2`.
 */
package x6

import kotlin.math.cos
import kotlin.math.sin

/** Draws the [icon] shape in [color], scaled to the smaller side of the canvas. */
class ConnectionIconDrawer(
    @JvmField val icon: ConnectionKind,
    @JvmField val color: Long,
) : Function1<l1.e_2, Unit> {
    override fun invoke(drawScope: l1.e_2) {
        // Every later number scales with this one value; with size 100 the shared stroke width is
        // 8.5 and an offset of (0.24, 0.04) is passed as fractions of 100.
        val size = i1.f_2.c(drawScope.c())
        val stroke = size * 0.085f
        // This style is reused by the SYNC, FILE and CAST branches. The lock and REFRESH branches
        // build their own with a different width: 1.1× and 0.9× of stroke.
        val strokeStyle = l1.i_2(1, 0, stroke, 0.0f, 26)

        // The trailing int of each draw call selects which arguments take their defaults.
        when (icon) {
            // Two calls share the point (0.5, 0.66): one with the shared stroke style and value
            // 0.15 of size, the other with null style and 0.045, each with a different trailing
            // int.
            ConnectionKind.SYNC -> {
                l1.e_2.n0(
                    drawScope,
                    color,
                    scaledOffset(size, 0.24f, 0.04f),
                    k5.e_2.g(size * 0.52f, size * 0.92f),
                    t1.c_2.b(size * 0.12f, size * 0.12f),
                    strokeStyle,
                    224,
                )
                l1.e_2.n0(
                    drawScope,
                    color,
                    scaledOffset(size, 0.34f, 0.15f),
                    k5.e_2.g(size * 0.32f, size * 0.24f),
                    t1.c_2.b(size * 0.03f, size * 0.03f),
                    null,
                    240,
                )
                l1.e_2.g(
                    drawScope,
                    color,
                    size * 0.15f,
                    scaledOffset(size, 0.5f, 0.66f),
                    strokeStyle,
                    104,
                )
                l1.e_2.g(
                    drawScope,
                    color,
                    size * 0.045f,
                    scaledOffset(size, 0.5f, 0.66f),
                    null,
                    120,
                )
            }

            // The segment from (0.5, 0.66) to (0.5, 0.95) has equal x values, so it is vertical;
            // its width is 1.3× stroke, 11.05 at size 100.
            ConnectionKind.FILE -> {
                l1.e_2.n0(
                    drawScope,
                    color,
                    scaledOffset(size, 0.3f, 0.3f),
                    k5.e_2.g(size * 0.4f, size * 0.36f),
                    t1.c_2.b(size * 0.06f, size * 0.06f),
                    null,
                    240,
                )
                l1.e_2.n0(
                    drawScope,
                    color,
                    scaledOffset(size, 0.37f, 0.06f),
                    k5.e_2.g(size * 0.26f, size * 0.26f),
                    t1.c_2.b(size * 0.03f, size * 0.03f),
                    strokeStyle,
                    224,
                )
                l1.e_2.f0(
                    drawScope,
                    color,
                    scaledOffset(size, 0.5f, 0.66f),
                    scaledOffset(size, 0.5f, 0.95f),
                    stroke * 1.3f,
                    1,
                    480,
                )
            }

            ConnectionKind.PRIVATE, ConnectionKind.LOCK_OPEN -> {
                // The flag moves the shackle right and decides whether its right leg reaches back
                // down to the body.
                val open = icon == ConnectionKind.LOCK_OPEN
                val ratio = if (open) 0.5f else 0.3f
                // Closed: ratio 0.3 gives left 30 and right 70 at size 100, centred over a body
                // spanning 20–80. Open: ratio 0.5 gives 50 and 90 over a body spanning 14–74.
                val left = ratio * size
                val right = (ratio + 0.4f) * size
                val path = j1.p0_2.h().apply {
                    d(left, size * 0.46f)
                    c(left, size * 0.3f)
                    // Control points sit at height 0.06 while both ends sit at 0.3, so the arc
                    // between left and right rises above the legs.
                    a.cubicTo(
                        left,
                        size * 0.06f,
                        right,
                        size * 0.06f,
                        right,
                        size * 0.3f,
                    )
                    // Only the closed lock adds the point (right, 0.46), matching the left leg's
                    // start height. The open lock's path ends at height 0.3.
                    if (!open) {
                        c(right, size * 0.46f)
                    }
                }
                l1.e_2.Z(
                    drawScope,
                    path,
                    color,
                    l1.i_2(1, 0, stroke * 1.1f, 0.0f, 26),
                    52,
                )
                // The body is 0.6 of size wide and starts at 0.14 when open, 0.2 when closed.
                l1.e_2.n0(
                    drawScope,
                    color,
                    scaledOffset(size, if (open) 0.14f else 0.2f, 0.44f),
                    k5.e_2.g(size * 0.6f, size * 0.5f),
                    t1.c_2.b(size * 0.08f, size * 0.08f),
                    null,
                    240,
                )
            }

            ConnectionKind.EXPAND, ConnectionKind.COLLAPSE -> {
                // EXPAND anchors its two bursts at the outer corners 0.12 and 0.88. COLLAPSE
                // anchors them near the centre at 0.44 and 0.56 and swaps which one gets the
                // negative signs.
                if (icon == ConnectionKind.EXPAND) {
                    drawBurst(drawScope, color, stroke, size, 0.12f, 0.12f, 1f, 1f)
                    drawBurst(drawScope, color, stroke, size, 0.88f, 0.88f, -1f, -1f)
                } else {
                    drawBurst(drawScope, color, stroke, size, 0.44f, 0.44f, -1f, -1f)
                    drawBurst(drawScope, color, stroke, size, 0.56f, 0.56f, 1f, 1f)
                }
            }

            // The first call uses 0.9× stroke and its own style. The smaller call at (0.5, 0.29)
            // and the segment from y 0.43 to 0.73 both lie on the vertical centre line.
            ConnectionKind.REFRESH -> {
                l1.e_2.g(
                    drawScope,
                    color,
                    size * 0.44f,
                    scaledOffset(size, 0.5f, 0.5f),
                    l1.i_2(0, 0, stroke * 0.9f, 0.0f, 30),
                    104,
                )
                l1.e_2.g(
                    drawScope,
                    color,
                    size * 0.055f,
                    scaledOffset(size, 0.5f, 0.29f),
                    null,
                    120,
                )
                l1.e_2.f0(
                    drawScope,
                    color,
                    scaledOffset(size, 0.5f, 0.43f),
                    scaledOffset(size, 0.5f, 0.73f),
                    stroke * 1.1f,
                    1,
                    480,
                )
            }

            ConnectionKind.SETTINGS -> {
                l1.e_2.g(
                    drawScope,
                    color,
                    size * 0.19f,
                    scaledOffset(size, 0.5f, 0.5f),
                    null,
                    120,
                )
                // Eight steps of π/4 give spokes every 45°. Each spoke runs from 0.32 to 0.44 of
                // size out from the centre. For i = 2, dx ≈ 0 and dy = 1, so the spoke goes from
                // (0.5, 0.82) to (0.5, 0.94). Since dx and dy stay within −1..1, every endpoint
                // stays inside 0.06–0.94.
                for (i in 0 until 8) {
                    val angle = i * Math.PI / 4.0
                    val dx = cos(angle).toFloat()
                    val dy = sin(angle).toFloat()
                    l1.e_2.f0(
                        drawScope,
                        color,
                        scaledOffset(size, 0.5f + dx * 0.32f, 0.5f + dy * 0.32f),
                        scaledOffset(size, 0.5f + dx * 0.44f, 0.5f + dy * 0.44f),
                        stroke,
                        1,
                        480,
                    )
                }
            }

            ConnectionKind.SIDEBAR -> {
                val path = j1.p0_2.h().apply {
                    j1.o0_2.a(
                        this,
                        a6.g_2.f(
                            scaledOffset(size, 0.12f, 0.12f),
                            k5.e_2.g(size * 0.76f, size * 0.76f),
                        )
                    )
                }
                val hole = j1.p0_2.h().apply {
                    j1.o0_2.a(
                        this,
                        a6.g_2.f(
                            scaledOffset(size, 0.34f, 0f),
                            k5.e_2.g(size * 0.66f, size * 0.66f),
                        )
                    )
                }
                // The result of combining `path` and `hole` is written into this fresh path. A
                // false result throws IllegalArgumentException before anything is drawn for this
                // kind.
                val clipped = j1.p0_2.h()
                if (!clipped.e(path, hole, 0)) {
                    throw IllegalArgumentException("Path.combine() failed.  This may be due an invalid path; in particular, check for NaN values.")
                }
                l1.e_2.Z(drawScope, clipped, color, null, 60)
            }

            ConnectionKind.PREV, ConnectionKind.NEXT -> {
                val forward = icon == ConnectionKind.NEXT
                val direction = if (forward) 1f else -1f
                // Two triangles are drawn, starting at 0.14 and 0.5.
                for (center in listOf(0.14f, 0.5f)) {
                    // Backwards mirrors each start about 0.5. With NEXT the tips land at 0.5 and
                    // 0.86; with PREV the bases are at 0.86 and 0.5 and the tips at 0.5 and 0.14.
                    val x = if (direction > 0f) center else 1f - center
                    val triangle = j1.p0_2.h().apply {
                        d(size * x, size * 0.24f)
                        c(size * (x + direction * 0.36f), size * 0.5f)
                        c(size * x, size * 0.76f)
                        a.close()
                    }
                    l1.e_2.Z(drawScope, triangle, color, null, 60)
                }
            }

            ConnectionKind.CAST_ON, ConnectionKind.CAST_OFF -> {
                // The points run from (0.08, 0.34) up and across to the corner at (0.92, 0.18),
                // down to (0.92, 0.82) and back to (0.6, 0.82). This leaves the lower-left corner
                // open for the arcs below.
                val path = j1.p0_2.h().apply {
                    d(size * 0.08f, size * 0.34f)
                    c(size * 0.08f, size * 0.18f)
                    c(size * 0.92f, size * 0.18f)
                    c(size * 0.92f, size * 0.82f)
                    c(size * 0.6f, size * 0.82f)
                }
                l1.e_2.Z(
                    drawScope,
                    path,
                    color,
                    strokeStyle,
                    52,
                )
                // Only CAST_ON adds this call, covering 0.58 × 0.4 of size from (0.22, 0.3).
                // CAST_OFF leaves that area empty.
                if (icon == ConnectionKind.CAST_ON) {
                    l1.e_2.n(
                        drawScope,
                        color,
                        scaledOffset(size, 0.22f, 0.3f),
                        k5.e_2.g(size * 0.58f, size * 0.4f),
                        0.0f,
                        120,
                    )
                }
                // Offset plus half the extent is (0.08, 0.82) for each slot. Slot 0.2 gives offset
                // (−0.12, 0.62) and extent 0.4; slot 0.36 gives (−0.28, 0.46) and 0.72. Both calls
                // therefore share that point at two scales, and the boxes extend past the canvas
                // edge.
                for (slot in listOf(0.2f, 0.36f)) {
                    l1.e_2.X(
                        drawScope,
                        color,
                        270f,
                        90f,
                        scaledOffset(size, 0.08f - slot, 0.82f - slot),
                        k5.e_2.g(size * 2f * slot, size * 2f * slot),
                        strokeStyle,
                        832,
                    )
                }
                // The last call sits at (0.1, 0.8), close to the arcs' shared point (0.08, 0.82).
                l1.e_2.g(
                    drawScope,
                    color,
                    size * 0.06f,
                    scaledOffset(size, 0.1f, 0.8f),
                    null,
                    120,
                )
            }
        }
    }
}
