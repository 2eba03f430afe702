// Stand-in: Compose's AccessibilityAction under its short name (a: the label, b: the action).
package i2

class a_2(@JvmField val a: String?, @JvmField val b: Function<*>?)
