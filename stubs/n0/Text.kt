// Stand-in: the code's import name for Material3's Text (n0.Text from Kotlin; n0.TextKt.b from Java, as h5_2.b).
package n0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * Only text, modifier, color, fontSize and fontWeight reach Material3's Text here; every other
 * Text argument keeps its default.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
) = androidx.compose.material3.Text(text = text, modifier = modifier, color = color, fontSize = fontSize, fontWeight = fontWeight)

fun b(
    text: String, modifier: Any?, color: Any?, fontSize: Any?, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Any?, textAlign: Any?, lineHeight: Any?, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
) = h5_2.b(text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textAlign, lineHeight, overflow,
    softWrap, maxLines, minLines, style, composer, changed, changed1, default)
