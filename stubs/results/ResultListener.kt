// Stand-in: a library's result callback, named results.ResultListener by the code.
package results

fun interface ResultListener {
    fun onResult(i: Any?)
}
