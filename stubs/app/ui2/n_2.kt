// Stand-in: Compose foundation's block that brings a focused field's selection end into view; it runs
// SuspendAction's case 1, which does that work.
package app.ui2

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

class n_2(
    private val requester: BringIntoViewRequester,
    private val value: TextFieldValue,
    private val state: u0_2,
    private val layout: r1_2,
    private val mapping: OffsetMapping,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        suspendCoroutineUninterceptedOrReturn<Any?> {
            SuspendAction(requester, value, state, layout, mapping, null).invoke(scope, coroutines.Continuation.of(it))
        }
    }
}
