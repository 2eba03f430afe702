// Stand-in: Compose's persistent ordered set link under the code's short name: a the previous key, b the next.
package w0

class a_2(@JvmField val a: Any?, @JvmField val b: Any?)
