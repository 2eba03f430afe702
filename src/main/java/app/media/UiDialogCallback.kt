/*
 * Forwards three untyped arguments to the UI thread: type 0 casts them to a flag and two strings
 * for PostStateRunnable, any other type to three booleans for OrientationUpdater. A null or
 * mistyped argument makes the cast throw before anything is posted.
 */
package app.media

import com.zalvimex.studio.MainActivity

class UiDialogCallback(private val type: Int, private val activity: MainActivity) : (Any?, Any?, Any?) -> Unit {

    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (type) {
            0 -> {
                val show = arg1 as Boolean
                val title = arg2 as String
                val text = arg3 as String
                activity.runOnUiThread(PostStateRunnable(activity, show, title, text))
            }
            else -> {
                val first = arg1 as Boolean
                val second = arg2 as Boolean
                val third = arg3 as Boolean
                activity.runOnUiThread(OrientationUpdater(activity, first, second, third))
            }
        }
    }
}
