// Stand-in: a packed IntSize boxed under the code's short name (`a` is the packed value).
package w2

class j(@JvmField val a: Long)
