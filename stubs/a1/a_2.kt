// Stand-in: the content-type lambda Compose's items(list) builds for a lazy list; the code's lists set no content type.
package a1

class a_2(@JvmField val kind: Int, @JvmField val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
