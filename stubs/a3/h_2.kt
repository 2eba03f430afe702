// Stand-in: another content-type lambda Compose's items(list) builds for a lazy list; the code's lists set no content type.
package a3

class h_2(@JvmField val kind: Int, @JvmField val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
