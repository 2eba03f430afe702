// Stand-in: the code's short name for Compose's ImeOptions.
package q2

typealias l_2 = androidx.compose.ui.text.input.ImeOptions
