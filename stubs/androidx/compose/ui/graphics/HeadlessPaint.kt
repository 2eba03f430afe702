// Part of the headless Compose host: a paint that keeps its settings and draws nothing (there is no renderer).
package androidx.compose.ui.graphics

class HeadlessPaint : Paint {
    override fun asFrameworkPaint(): org.jetbrains.skia.Paint = throw UnsupportedOperationException("no renderer")
    override var alpha = 1f
    override var isAntiAlias = true
    override var color = Color.Black
    override var blendMode = BlendMode.SrcOver
    override var style = PaintingStyle.Fill
    override var strokeWidth = 0f
    override var strokeCap = StrokeCap.Butt
    override var strokeJoin = StrokeJoin.Miter
    override var strokeMiterLimit = 4f
    override var filterQuality = FilterQuality.Low
    override var shader: org.jetbrains.skia.Shader? = null
    override var colorFilter: ColorFilter? = null
    override var pathEffect: PathEffect? = null
}
