// Stand-in: the short name the code gives Compose's AnnotatedString.
package k2

typealias f_2 = androidx.compose.ui.text.AnnotatedString

/** The default-argument call of its constructor: the set mask bits (2, 4) leave both style lists empty. */
fun f_2(text: String, spanStyles: Nothing?, mask: Int) = androidx.compose.ui.text.AnnotatedString(text)
