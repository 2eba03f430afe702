// Plain stand-in: a merged event collector of Compose material3's (kind 3) under the code's short name: it counts the
// events it hears.
package collectors

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(private val counter: Ref.IntRef, private val holder: sheets.StatusHolder, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        counter.element++
    }
}
