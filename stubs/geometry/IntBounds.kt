// Stand-in: Compose's IntRect under the name the scroll-capture block gives it.
package geometry

data class IntBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)
