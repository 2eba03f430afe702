// Stand-in: the short name the code gives Modifier.Node, the base of its modifier nodes.
package c1

typealias p_2 = androidx.compose.ui.Modifier.Node
