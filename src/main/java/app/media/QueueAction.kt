package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The ListenBrainz screen's "Link" button: checks the typed token, then keeps the user name or shows why not. */
class QueueAction(
    private val scope: b8.d_2,
    private val busy: q0.x0_2,
    private val queue: ListenBrainzQueue,
    private val onSaved: m7.a_2,
    private val token: q0.x0_2,
    private val user: q0.x0_2,
    private val error: q0.x0_2,
    @Suppress("unused") private val kind: Int,
) : m7.a_2 {
    override fun invoke(): Any {
        busy.value = true
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            val result = withContext(Dispatchers.IO) {
                ListenBrainzTokenValidator(token.value as String, queue, null).invoke(this, null) as Pair<String?, String?>
            }
            busy.value = false
            error.value = result.second
            if (result.first != null) {
                user.value = result.first
                onSaved()
            }
        }
        return z6.n_2.a
    }
}
