package transfer

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Copies [items] with [workers] coroutines at once through [copyOne]. Each result goes to [onCopied]
 * (a failure to [onFailed] with the item), then the number done to [onProgress], one callback at a
 * time under [throttle]; [onFinished] gets the number copied, which is also returned.
 */
@Suppress("UNCHECKED_CAST")
class ParallelCopy(
    private val items: List<*>,
    private val onCopied: Function1<*, *>,
    private val copyOne: (Any?, Any?) -> Any?,
    private val onProgress: Function1<*, *>,
    private val onFailed: (Any?, Any?) -> Any?,
    private val onFinished: Function1<*, *>,
    private val throttle: Semaphore,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    private val workers: Int,
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        var next = 0
        var done = 0
        var copied = 0
        (0 until minOf(workers, items.size)).map {
            scope.launch {
                while (true) {
                    val index = throttle.withPermit { next++ }
                    if (index >= items.size) break
                    val item = items[index]
                    val result = try {
                        Result.success((copyOne as suspend (Any?) -> Any?)(item))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Result.failure(e)
                    }
                    throttle.withPermit {
                        result.onSuccess {
                            copied++
                            (onCopied as (Any?) -> Any?)(it)
                        }.onFailure { onFailed.invoke(item, it) }
                        (onProgress as (Any?) -> Any?)(++done)
                    }
                }
            }
        }.joinAll()
        (onFinished as (Any?) -> Any?)(copied)
        return copied
    }
}
