// Stand-in: the code's short name for Compose foundation's Orientation.
package app.export

typealias q0_2 = androidx.compose.foundation.gestures.Orientation
