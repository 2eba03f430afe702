/*
 * Serves as a coroutine body that loads a list into Compose states, with caseIndex choosing
 * between two flows. In case 0, the work runs under withContext with a StateSetter wrapping
 * firstState, and the list result goes to secondState. In the other case, a session from the
 * connection decides whether connection.items is loaded; the resulting list goes to firstState and
 * secondState becomes false.
 */
package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadPagesCoroutine(
    val connection: IPodConnection,
    val firstState: MutableState<Any?>,
    val secondState: MutableState<Any?>,
    val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    /** The same, as the Java screens make it (with the continuation they pass as null). */
    constructor(connection: IPodConnection, firstState: MutableState<Any?>, secondState: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") continuation: Any?, caseIndex: Int) :
        this(connection, firstState, secondState, caseIndex)

    override suspend fun invoke(scope: CoroutineScope) {
        if (caseIndex == 0) {
            try {
                val target = this.secondState
                val result = withContext(w7.m0_2.b, g0.v0_2(this.connection, StateSetter(0, this.firstState), null, 1))
                target.value = result as List<*>
            } finally {
                // The first state is cleared whether loading succeeded or failed
                this.firstState.value = null
            }
        } else {
            val player = this.connection.makeSession()
            val target = this.firstState
            // Without a session, firstState receives an empty list instead of keeping its old
            // value.
            val result: List<*> = if (player == null) {
                emptyList<Any?>()
            } else {
                withContext(w7.m0_2.b, androidx.lifecycle.SuspendBlock(this.connection.items, player, null, 6)) as List<*>
            }

            target.value = result
            // secondState is set only after the list is stored, so a failing withContext leaves it
            // unchanged.
            this.secondState.value = false
        }
    }
}
