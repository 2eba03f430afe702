// Stand-in: the flow layout's wrap decision under the code's short name: a is "last item in its line",
// b "last item in the container".
package v1

class c_2(@JvmField val a: Boolean, @JvmField val b: Boolean)
