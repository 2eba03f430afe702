// Stand-in: the name the infinite-transition block gives Compose's MotionDurationScale; Key is its context key.
package ui

object AnimationPolicy {
    @JvmField val Key = androidx.compose.ui.MotionDurationScale.Key
}
