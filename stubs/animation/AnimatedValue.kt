// Stand-in: the name an animation block gives Compose's Animatable.
package animation

typealias AnimatedValue = androidx.compose.animation.core.Animatable<Any?, androidx.compose.animation.core.AnimationVector>
