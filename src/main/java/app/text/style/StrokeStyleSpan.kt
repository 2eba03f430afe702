package app.text.style

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import l1.f_2
import l1.h_2
import l1.i_2

// Applies a fill or stroke draw style to the text paint: fill uses Paint.Style.FILL,
// stroke sets Paint.Style.STROKE with the stroke's width, miter, join and cap and clears
// any path effect.
class StrokeStyleSpan(val style: f_2) : CharacterStyle(), UpdateAppearance {

    /**
     * A null paint is ignored, and a style that is neither h_2.a nor an i_2 leaves the paint
     * unchanged.
     */
    override fun updateDrawState(tp: TextPaint?) {
        if (tp == null) return
        if (style == h_2.a) {
            tp.style = Paint.Style.FILL
        } else if (style is i_2) {
            tp.style = Paint.Style.STROKE
            tp.strokeWidth = style.a
            tp.strokeMiter = style.b
            // Join codes outside 0..2 fall back to MITER, and cap codes outside 0..2 fall back to
            // BUTT.
            tp.strokeJoin = when (style.d) {
                0 -> Paint.Join.MITER
                1 -> Paint.Join.ROUND
                2 -> Paint.Join.BEVEL
                else -> Paint.Join.MITER
            }
            tp.strokeCap = when (style.c) {
                0 -> Paint.Cap.BUTT
                1 -> Paint.Cap.ROUND
                2 -> Paint.Cap.SQUARE
                else -> Paint.Cap.BUTT
            }
            tp.pathEffect = null
        }
    }
}
