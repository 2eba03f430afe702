// Stand-in: the code's short name for Compose's FocusState (a(): isFocused, see app.ui2's short names).
package h1

typealias q_2 = androidx.compose.ui.focus.FocusState
