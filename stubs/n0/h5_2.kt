// Stand-in: Material3's Text under the code's short name, called with the code's composer, flags and defaults mask.
package n0

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import c1.compose
import c1.mod
import c1.tu

object h5_2 {
    /** Text(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, style); mask bits as Material3's Text. */
    @JvmStatic fun b(
        text: String, modifier: Any?, color: Any?, fontSize: Any?, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = compose(composer) {
        // fontStyle, textDecoration and onTextLayout are not taken by this stub, so Material3's
        // Text always uses their defaults; their mask bits (0x10, 0x100) are the ones skipped
        // above.
        Text(
            text = text,
            modifier = mod(modifier),
            color = if (default and 4 != 0) Color.Unspecified else c1.col(color),
            fontSize = if (default and 8 != 0) TextUnit.Unspecified else tu(fontSize),
            fontWeight = fontWeight,
            fontFamily = fontFamily,
            letterSpacing = if (default and 0x80 != 0) TextUnit.Unspecified else tu(letterSpacing),
            textAlign = textAlign as TextAlign?,
            lineHeight = if (default and 0x400 != 0) TextUnit.Unspecified else tu(lineHeight),
            overflow = if (default and 0x800 != 0) TextOverflow.Clip else overflowOf(overflow),
            softWrap = default and 0x1000 != 0 || softWrap,
            maxLines = if (default and 0x2000 != 0) Int.MAX_VALUE else maxLines,
            minLines = if (default and 0x4000 != 0) 1 else minLines,
            style = style ?: LocalTextStyle.current,
        )
    }

    private fun overflowOf(value: Int): TextOverflow = when (value) {
        2 -> TextOverflow.Ellipsis
        3 -> TextOverflow.Visible
        4 -> TextOverflow.StartEllipsis
        5 -> TextOverflow.MiddleEllipsis
        else -> TextOverflow.Clip
    }
}
