// Part of the headless Compose host (no renderer here): Compose's text layout would load Skia's native library,
// which is not served for every machine. This facade takes the place of Compose's own on the class path: a text
// field measuring its lines while it is composed gets a paragraph of no size; nothing is laid out or drawn.
@file:JvmName("SkiaParagraph_skikoKt")
@file:Suppress("UNUSED_PARAMETER")

package androidx.compose.ui.text.platform

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.unit.Density
import java.lang.reflect.Proxy

@JvmName("ActualParagraph-XGqx6AY")
fun headlessParagraph(
    text: String, style: TextStyle, annotations: List<AnnotatedString.Range<out AnnotatedString.Annotation>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>, maxLines: Int, overflow: Int, constraints: Long,
    density: Density, resolver: FontFamily.Resolver,
): Paragraph = EmptyParagraph

/** A paragraph with no lines or size: every measure is zero, every list empty. */
private val EmptyParagraph = Proxy.newProxyInstance(Paragraph::class.java.classLoader, arrayOf(Paragraph::class.java)) { _, method, _ ->
    when (method.returnType) {
        java.lang.Float.TYPE -> 0f
        Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Boolean.TYPE -> false
        List::class.java -> emptyList<Any?>()
        Rect::class.java -> Rect.Zero
        ResolvedTextDirection::class.java -> ResolvedTextDirection.Ltr
        else -> null
    }
} as Paragraph
