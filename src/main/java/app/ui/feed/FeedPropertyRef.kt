/*
 * Reads a property reference's current value: variant 1 gives the receiver's runtime class simple
 * name, and every other variant reads value from the receiver as a StateHolder.
 */
package app.ui.feed

import reflection.CallableView
import reflection.ValueProperty
import runtime.StateHolder

// Property reference whose variant decides how the current value is read.
class FeedPropertyRef(
    flags: Int,
    val variant: Int,
    owner: Class<*>,
    receiver: Any?,
    name: String,
    signature: String
) : kotlin.jvm.internal.r_2(receiver, owner, name, signature, flags), ValueProperty {
    override fun get(): Any? = when (variant) {
        0 -> (receiver as StateHolder).value
        1 -> receiver.javaClass.simpleName
        2 -> (receiver as StateHolder).value
        3 -> (receiver as StateHolder).value
        else -> (receiver as StateHolder).value
    }

    /**
     * invoke and get give the same result.
     */
    override fun invoke(): Any? = get()

    override fun computeReflected(): CallableView = this
}
