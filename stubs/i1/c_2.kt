// Stand-in: Compose's Offset boxed under the code's short name; a_3 is the packed value.
package i1

class c_2(@JvmField val a_3: Long)
