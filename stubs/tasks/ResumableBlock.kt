// Stand-in: Kotlin's SuspendLambda under the name tasks.ResumableBlock, for the code's merged suspend blocks whose create
// gives any continuation: create copies the block for a new run; tasks.ResumableBase runs it.
package tasks

import kotlin.coroutines.Continuation

abstract class ResumableBlock(arity: Int, completion: Continuation<*>?) : ResumableBase(arity, completion) {
    abstract fun create(value: Any?, completion: Continuation<*>): Continuation<*>

    final override fun resumeWith(result: Result<Any?>) {
        val failure = result.exceptionOrNull()
        resumeRaw(if (failure != null) failure(failure) else result.getOrNull())
    }
}
