// Plain stand-in: a merged event collector of Compose foundation's (kind 2) under the code's short name: it counts the
// events it hears, in three counters by how many times it has heard one.
package flowops

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class TripleCollector(
    private val first: Ref.IntRef,
    private val second: Ref.IntRef,
    private val third: Ref.IntRef,
    private val tracker: motion.GestureTracker,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when {
            first.element == 0 -> first.element++
            second.element == 0 -> second.element++
            else -> third.element++
        }
    }
}
