// Plain stand-in: Compose's InternalPointerEvent as the hit-path code reads it: c is the changes by pointer id.
package h1

class s_2(@JvmField val c: p.o_2)
