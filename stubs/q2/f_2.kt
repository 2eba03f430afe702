// Stand-in: the code's short name for Compose's FinishComposingTextCommand.
package q2

typealias f_2 = androidx.compose.ui.text.input.FinishComposingTextCommand
