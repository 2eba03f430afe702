// Stand-in: the code's short name for Compose's CommitTextCommand.
package q2

typealias a_2 = androidx.compose.ui.text.input.CommitTextCommand
