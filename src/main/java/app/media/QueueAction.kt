package app.media

import androidx.compose.runtime.MutableState

/** The ListenBrainz screen's "Link" button, under the name its screen gives it: [LaunchAction]'s mode 1. */
class QueueAction(
    private val scope: b8.d_2,
    private val busy: MutableState<Any?>,
    private val queue: ListenBrainzQueue,
    private val onSaved: () -> Any?,
    private val token: MutableState<Any?>,
    private val user: MutableState<Any?>,
    private val error: MutableState<Any?>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any {
        LaunchAction(scope, busy, queue, { onSaved(); Unit }, token, user, error, kind)()
        return z6.n_2.a
    }
}
