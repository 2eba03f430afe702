// Stand-in: the short name the code gives an animated float it reads (Compose's State<Float>).
package s

typealias e0_2 = androidx.compose.runtime.State<Float>
