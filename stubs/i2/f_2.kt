// Stand-in: the code's short name for Compose's semantics Role.
package i2

typealias f_2 = androidx.compose.ui.semantics.Role
