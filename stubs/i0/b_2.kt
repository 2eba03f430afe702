// Plain stand-in: Compose's wrapper of a platform text-input request (internal): a is the request.
package i0

class b_2(@JvmField val a: o_2)
