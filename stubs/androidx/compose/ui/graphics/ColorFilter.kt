// Part of the headless Compose host (no renderer here): Compose's ColorFilter needs the filter Skia's native
// library makes (a tint, a colour matrix, lighting), and that library is not served for every machine (an icon
// makes a tint when composed). This class takes the library's place on the class path: its native side is null
// here (SkiaColorFilter_skikoKt makes none), and nothing is ever drawn with it.
package androidx.compose.ui.graphics

open class ColorFilter(nativeColorFilter: org.jetbrains.skia.ColorFilter?) {
    @get:JvmName("getNativeColorFilter\$ui_graphics")
    val nativeColorFilter: org.jetbrains.skia.ColorFilter? = nativeColorFilter

    companion object {
        fun tint(color: Color, blendMode: BlendMode = BlendMode.SrcIn): ColorFilter = BlendModeColorFilter(color, blendMode)

        fun colorMatrix(colorMatrix: ColorMatrix): ColorFilter = ColorMatrixColorFilter(colorMatrix)

        fun lighting(multiply: Color, add: Color): ColorFilter = LightingColorFilter(multiply, add)
    }
}
