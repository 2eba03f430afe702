// Stand-in: the code's short name for Compose's TextInputService (the keyboard service a text field opens sessions on).
package q2

typealias a0_2 = androidx.compose.ui.text.input.TextInputService
