// Stand-in: the flow layout's overflow state under the code's short name: the "see more" indicator (a measurable,
// b placeable, e size) and the "collapse" indicator (c, d, f); a(...) is the indicator size that follows a line.
package y

class g0_2 {
    @JvmField var a: z1.f0_2? = null
    @JvmField var b: z1.q0_2? = null
    @JvmField var c: z1.f0_2? = null
    @JvmField var d: z1.q0_2? = null
    @JvmField var e: p.i_2? = null
    @JvmField var f: p.i_2? = null

    fun a(lineIndex: Int, crossTotal: Int, hasNext: Boolean): p.i_2? = if (hasNext) e else f
}
