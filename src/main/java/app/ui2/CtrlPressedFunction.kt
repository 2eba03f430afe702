/*
 * Describes a property reference to isCtrlPressed on t1.c_2. Its signature string shows a function
 * that takes an android KeyEvent and returns a Boolean. The companion builds one instance with no
 * bound receiver when the class initialises.
 */
package app.ui2

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.PropertyReference1Impl

class CtrlPressedFunction(receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    PropertyReference1Impl(receiver, owner, name, signature, flags) {
    companion object {
        @JvmField
        val id: Int = 0

        init {
            CtrlPressedFunction(
                CallableReference.NO_RECEIVER,
                t1.c_2::class.java,
                "isCtrlPressed",
                "isCtrlPressed-ZmokQxo(Landroid/view/KeyEvent;)Z",
                1
            )
        }
    }
}
