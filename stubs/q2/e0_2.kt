// Stand-in: the code's short name for Compose's TransformedText.
package q2

typealias e0_2 = androidx.compose.ui.text.input.TransformedText
