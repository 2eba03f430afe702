package sync

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.media.IPodConnection
import app.media.IPodSync
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * One write to [device] as the screen follows it: [writing] is raised while [writer] runs, [job] holds it so it can be
 * stopped, [written] gets the number of songs the iPod holds after it, [error] a failure's text; [running] counts the
 * writes going on.
 */
class DeviceSession(
    private val device: IPodConnection, private val writer: suspend (CoroutineScope) -> Unit, private val writing: MutableState<Any?>,
    private val written: MutableState<Any?>, private val job: MutableState<Any?>, private val error: MutableState<Any?>,
    private val running: MutableIntState, @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        job.value = scope.coroutineContext[Job]
        writing.value = true
        running.intValue++
        try {
            writer(scope)
            written.value = device.songs.size
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            error.value = IPodSync.describeSyncError(e.message.orEmpty()) ?: e.message ?: e.toString()
        } finally {
            writing.value = false
            running.intValue--
            job.value = null
        }
    }
}
