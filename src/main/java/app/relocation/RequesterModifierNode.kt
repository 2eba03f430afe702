/*
 * A modifier node that, while attaching and detaching, passes itself to its requester's list. A
 * null requester makes both steps do nothing.
 */
package app.relocation

class RequesterModifierNode : c1.p_2() {
    var requester: BringIntoViewRequesterImpl? = null

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        val element = requester
        // On attach the node is first given to n and then to c on the same list.
        if (element != null) element.requesters.n(this)
        if (element != null) element.requesters.c(this)
        requester = element
    }

    override fun onDetach() {
        val element = requester
        if (element != null) element.requesters.n(this)
    }
}
