// Stand-in: the code's short name for Compose's FocusManager (d(direction): moveFocus, see app.ui2's short names).
package androidx.compose.ui.focus

typealias b_2 = FocusManager
