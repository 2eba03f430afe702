// Stand-in: Compose's SemanticsNodeWithAdjustedBounds under its short name (a: the node; a node's d is its unmerged
// configuration, whose d holds the properties by key, and g is its id).
package app.playlist

class t2_2(@JvmField val a: Node?) {
    class Node(@JvmField val d: Config, @JvmField val g: Int)

    class Config(@JvmField val d: Map<Any?, Any?>)
}
