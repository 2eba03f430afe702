// Stand-in: the code's short name for Compose's SemanticsPropertyReceiver.
package i2

typealias u_2 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
