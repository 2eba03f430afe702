// Stand-in: the name an animation block gives Compose's AnimationSpec.
package animation

typealias MotionSpec = androidx.compose.animation.core.AnimationSpec<Any?>
