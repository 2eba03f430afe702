// Stand-in: the code's short name for material3's SliderColors.
package n0

typealias e4_2 = androidx.compose.material3.SliderColors
