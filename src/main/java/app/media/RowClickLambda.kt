package app.media

/** A list row's checkbox: the same toggle as SelectionToggle's [kind], as the checkbox's Function1. */
class RowClickLambda(selected: Boolean, selection: a1.w_2, item: Any?, kind: Int) : (Any?) -> Any? {
    private val toggle = SelectionToggle(selected, selection, item, kind)

    override fun invoke(checked: Any?): Any? = toggle.invoke(checked)
}
