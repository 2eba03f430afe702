// Stand-in: the code's short name for Compose's Modifier.Node.
package app.podcast

typealias p_2 = androidx.compose.ui.Modifier.Node
