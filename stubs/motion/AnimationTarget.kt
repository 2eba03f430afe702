// Plain stand-in: an animated scroll target of Compose foundation's (internal): where it is and where it settles.
package motion

class AnimationTarget {
    var value = 0f
    var target = 0f
}
