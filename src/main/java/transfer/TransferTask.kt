package transfer

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.media.IPodConnection
import app.media.IPodImport
import app.media.IPodSync
import app.media.writeToIpod
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The songs [items] written to [connection]'s library as the transfer button (SyncAction's first form) launches it:
 * (done, total) goes to [progress], [writing] is raised meanwhile and [job] holds it so it can be stopped, a failure's
 * text goes to [error]. [running], which the button raised before the launch, is lowered when it ends.
 */
@Suppress("UNCHECKED_CAST")
class TransferTask(
    private val items: List<*>, private val progress: MutableState<*>, private val writing: MutableState<*>, private val context: Context,
    private val connection: IPodConnection, private val job: MutableState<*>, private val error: MutableState<*>,
    private val running: MutableIntState, @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (job as MutableState<Any?>).value = scope.coroutineContext[Job]
        (writing as MutableState<Any?>).value = true
        (error as MutableState<Any?>).value = null
        try {
            writeToIpod(context, connection, items as List<IPodImport>, false) { done, total -> (progress as MutableState<Any?>).value = done to total }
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
