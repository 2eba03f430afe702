// Stand-in: Compose's Android-only Path.asAndroidPath. The desktop Path is Skia's, so the Android path handed
// out is built from its segments when asked for; what is written into that copy does not come back.
package androidx.compose.ui.graphics

import org.jetbrains.skia.PathVerb

fun Path.asAndroidPath(): android.graphics.Path {
    val out = android.graphics.Path()
    for (segment in asSkiaPath()) {
        val s = segment ?: continue
        when (s.verb) {
            PathVerb.MOVE -> out.moveTo(s.p0!!.x, s.p0!!.y)
            PathVerb.LINE -> out.lineTo(s.p1!!.x, s.p1!!.y)
            PathVerb.QUAD, PathVerb.CONIC -> out.quadTo(s.p1!!.x, s.p1!!.y, s.p2!!.x, s.p2!!.y)
            PathVerb.CUBIC -> out.cubicTo(s.p1!!.x, s.p1!!.y, s.p2!!.x, s.p2!!.y, s.p3!!.x, s.p3!!.y)
            PathVerb.CLOSE -> out.close()
            else -> {}
        }
    }
    return out
}
