package app.media

/** A list row's tap: takes [item] out of [selection] when the row was drawn [selected], else puts it in ([kind] 0 bin entries, 1 album covers, 2 artists). */
class SelectToggle(private val selected: Boolean, private val selection: a1.w_2, private val item: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any {
        if (selected) selection.remove(item) else selection.add(item)
        return z6.n_2.a
    }
}
