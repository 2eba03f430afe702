// Stand-in: the flow layout's ellipsis placement under the code's short name: c its packed size, d whether it is placed.
package y

class b0_2(measurable: z1.f0_2, placeable: z1.q0_2?, @JvmField val c: Long) {
    @JvmField var d: Boolean = true
}
