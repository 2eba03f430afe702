// Stand-in: kotlinx.coroutines' WhileSubscribed command block under the code's short name: the sharing strategy's
// commands for one subscriber count.
package z7

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.MutableStateFlow

class y_2(private val started: SharingStarted, @Suppress("UNUSED_PARAMETER") completion: Any?) : suspend (FlowCollector<Any?>, Int) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, count: Int) {
        collector.emitAll(started.command(MutableStateFlow(count)))
    }
}
