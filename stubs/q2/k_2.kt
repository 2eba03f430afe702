// Stand-in: the code's short name for Compose's ImeAction (a: its code, see app.ui2's short names).
package q2

typealias k_2 = androidx.compose.ui.text.input.ImeAction
