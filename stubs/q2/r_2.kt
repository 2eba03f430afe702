// Stand-in: the code's short name for Compose's OffsetMapping.
package q2

typealias r_2 = androidx.compose.ui.text.input.OffsetMapping
