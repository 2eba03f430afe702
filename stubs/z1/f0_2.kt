// Stand-in: the code's short name for Compose's Measurable.
package z1

typealias f0_2 = androidx.compose.ui.layout.Measurable
