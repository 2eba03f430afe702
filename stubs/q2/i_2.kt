// Stand-in: the code's short name for Compose's EditCommand.
package q2

typealias i_2 = androidx.compose.ui.text.input.EditCommand
