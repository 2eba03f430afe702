// Stand-in: the code's name for Compose's Easing (transform of a fraction).
package easing

typealias FloatCurve = androidx.compose.animation.core.Easing
