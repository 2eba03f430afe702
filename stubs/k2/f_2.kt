// Stand-in: the short name the code gives Compose's AnnotatedString.
package k2

typealias f_2 = androidx.compose.ui.text.AnnotatedString
