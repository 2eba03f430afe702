/*
 * A two-argument function object whose job is picked by the integer given at construction. Jobs 0
 * and 1 are fold steps, used for printing a context and for adding elements to one. Job 3 reads a
 * long from a string-keyed map. Jobs 2, 4 and every other value render a composable screen, with
 * the Composer passed as the first argument.
 */
package app.coroutine

import androidx.compose.runtime.Composer
import app.media.IpodScreenKt
import app.media.IpodScreensKt
import app.media.MediaUtils2

class ContextFoldOperation(
    val operationSignatureTransform: Int
) : (Any?, Any?) -> Any? {

    /**
     * The first argument is ignored, and only the second selects the job.
     */
    constructor(ignored: Int, parameterMutableState: Int) : this(parameterMutableState)

    override fun invoke(parameterObject: Any?, localObject: Any?): Any? = when (operationSignatureTransform) {
        0 -> {
            val acc = parameterObject as String
            val element = localObject as CoroutineContextElement
            // The first element becomes the text as is, and each later one is appended after a
            // comma.
            if (acc.length == 0) element.toString() else "$acc, $element"
        }
        1 -> {
            // adds the element to the context, keeping the interceptor outermost
            parameterObject as CoroutineContext
            localObject as CoroutineContextElement
            // Removing any element with the same key first makes the new element replace it rather
            // than appear twice.
            val detailsState = parameterObject.minusKey(localObject.key)
            when (detailsState) {
                EmptyCoroutineContext -> localObject
                else -> {
                    val subregionIndex = detailsState.get(ContinuationInterceptor.Key)
                    when (subregionIndex) {
                        null -> CombinedContext(localObject, detailsState)
                        else -> {
                            val surfaceState = detailsState.minusKey(ContinuationInterceptor.Key)
                            when (surfaceState) {
                                EmptyCoroutineContext -> CombinedContext(subregionIndex, localObject)
                                else -> CombinedContext(subregionIndex, CombinedContext(localObject, surfaceState))
                            }
                        }
                    }
                }
            }
        }
        2 -> {
            IpodScreenKt.showUnplugWarning(q0.d_2.Y(1), parameterObject as Composer)
            Unit
        }
        // A missing key yields a value beyond the map's size in steps of 100, so a map with 2
        // entries gives 300.
        3 -> (parameterObject as Map<String, Long>)[localObject as String] ?: ((parameterObject.size + 1) * 100L)
        4 -> {
            IpodScreensKt.LoadingSpinner(q0.d_2.Y(1), parameterObject as Composer)
            Unit
        }
        else -> {
            MediaUtils2.showWelcome(q0.d_2.Y(1), parameterObject as Composer)
            Unit
        }
    }
}
