// Part of the headless Compose host (no renderer here): a tint, as Compose's own, whose native side may be
// missing (see ColorFilter); nothing is ever drawn with it.
package androidx.compose.ui.graphics

class BlendModeColorFilter private constructor(
    val color: Color,
    val blendMode: BlendMode,
    nativeColorFilter: org.jetbrains.skia.ColorFilter?,
) : ColorFilter(nativeColorFilter) {
    constructor(color: Color, blendMode: BlendMode) : this(color, blendMode, actualTintColorFilter(color, blendMode))

    override fun equals(other: Any?): Boolean = other is BlendModeColorFilter && color == other.color && blendMode == other.blendMode

    override fun hashCode(): Int = 31 * color.hashCode() + blendMode.hashCode()

    override fun toString(): String = "BlendModeColorFilter(color=$color, blendMode=$blendMode)"
}
