/*
 * Draws a red music player with a cable curving to a socket, scaled to the canvas width. When
 * playing, the screen shows a green check mark and a halo pulses at the socket; otherwise it shows
 * grey lines. wave times breath sets how much of the cable is drawn, and a dot can mark its tip.
 */
package app.media

import android.graphics.PathMeasure
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

class PlayIconDrawer(val playing: Boolean, val wave: Float, val breath: Float, val pulse: s.e0_2) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // Everything is laid out on a 320-unit wide grid.
        val u = scope.size.width / 320f
        val left = 18 * u
        val top = 92 * u
        val right = 104 * u
        val bottom = 236 * u
        val rect = Rect(left, top, right, bottom)
        val twoU = 2 * u
        val corner = 12 * u
        // Shadow, then the device body.
        scope.drawRoundRect(Color(0x22000000), Offset(left + twoU, 5 * u + top), rect.size, CornerRadius(corner, corner))
        val bodyColors = listOf(Color(0xFFD7263D), Color(0xFF9E0F22))
        scope.drawRoundRect(Brush.linearGradient(bodyColors, start = Offset(left, top), end = Offset(right, bottom)), Offset(left, top), rect.size, CornerRadius(corner, corner))
        // Screen.
        val inset = 10 * u
        val stripLeft = left + inset
        val stripTop = corner + top
        // The screen is inset 10u at each side, starts one corner radius below the body top and
        // ends 62u below it.
        val strip = Rect(stripLeft, stripTop, right - inset, 62 * u + top)
        val screenCorner = 4 * u
        scope.drawRoundRect(Color(0xFF1C1C1E), Offset(stripLeft, stripTop), strip.size, CornerRadius(screenCorner, screenCorner))
        val accent = Color(if (playing) 0xFF30D158 else 0xFF8E8E93).copy(alpha = 0.9f)
        if (playing) {
            // Check mark.
            val check = Path()
            check.moveTo(strip.center.x - inset, strip.center.y)
            check.lineTo(strip.center.x - 3 * u, 7 * u + strip.center.y)
            check.lineTo(11 * u + strip.center.x, strip.center.y - 8 * u)
            scope.drawPath(check, accent, style = Stroke(width = u * 3.5f, cap = StrokeCap.Round))
        } else {
            for (i in 0 until 4) {
                // The lines sit 10u apart from 10u below the screen top. Their right ends stop
                // 14u, 20u, 26u and 32u short of the screen edge.
                val y = (i * 10 + 10) * u + stripTop
                scope.drawLine(accent.copy(alpha = 0.55f), Offset(7 * u + strip.left, y), Offset(strip.right - (i * 6 + 14) * u, y), strokeWidth = 2.4f * u)
            }
        }
        // Click wheel.
        val wheel = Offset(rect.center.x, rect.top + 104 * u)
        scope.drawCircle(Color(0xFFF2F2F4), 28 * u, wheel)
        scope.drawCircle(Color(0xFFD7263D), inset, wheel)
        // Cable from the bottom of the device to the socket, drawn up to wave * breath of its length.
        val gap = Offset(rect.center.x, rect.bottom)
        val socket = Offset(scope.size.width - 81 * u, 297 * u)
        val dock = Path()
        dock.moveTo(gap.x, gap.y)
        // The curve leaves straight down from the body's bottom centre and reaches the socket from
        // below and to the left.
        dock.cubicTo(gap.x, 70 * u + gap.y, socket.x - 40 * u, socket.y + 40 * u, socket.x, socket.y)
        val travel = PathMeasure()
        travel.setPath(dock.asAndroidPath(), false)
        val chargePath = Path()
        // Only the first length·wave·breath of the curve is copied; at wave 0.5 and breath 1, half
        // the cable shows.
        travel.getSegment(0f, travel.length * wave * breath, chargePath.asAndroidPath(), true)
        val cableWidth = 7 * u
        scope.drawPath(chargePath, Color(0xFFF5F5F7), style = Stroke(width = cableWidth, cap = StrokeCap.Round))
        // A 1.4u grey core is drawn inside the 7u white stroke.
        scope.drawPath(chargePath, Color(0xFFC7C7CC), style = Stroke(width = u * 1.4f, cap = StrokeCap.Round))
        // The plug is centred on the body bottom, 8u tall and 18u wide, because its width reuses
        // left.
        scope.drawRoundRect(Color(0xFFE5E5EA), Offset(gap.x - 9 * u, gap.y - twoU), Size(left, 8 * u), CornerRadius(twoU, twoU))
        // && binds before ||, so the tip dot shows while the cable is only partly drawn, and
        // always when not playing.
        if (wave > 0f && wave * breath < 1f || !playing) {
            val distance = travel.length * wave * breath
            val pos = FloatArray(2)
            // If getPosTan fails, the circle is drawn at Offset.Unspecified.
            val point = if (travel.getPosTan(distance, pos, FloatArray(2))) Offset(pos[0], pos[1]) else Offset.Unspecified
            scope.drawCircle(Color(0xFFE5E5EA), cableWidth, point)
        }
        if (playing) {
            val shock = AnimationMath.phase(pulse, 0.38f, 0.6f)
            // As shock goes from 0 to 1, the halo grows from 8u to 30u and fades from 0.45 alpha
            // to none; the solid 6u dot stays.
            scope.drawCircle(Color(0xFF30D158).copy(alpha = (1f - shock) * 0.45f), (22 * shock + 8) * u, socket)
            scope.drawCircle(Color(0xFF30D158), 6 * u, socket)
        }
    }
}
