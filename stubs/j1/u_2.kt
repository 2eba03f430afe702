// Stand-in: Compose's Color class under the code's short name: `a` is the packed value; c, e, h the
// named colours (Long for Java through UColors, Color for Kotlin).
package j1

class u_2(@JvmField val a: Long) : UColors() {
    companion object {
        val c: Color get() = Color(UColors.c)
        val e: Color get() = Color(UColors.e)
        val h: Color get() = Color(UColors.h)
    }
}
