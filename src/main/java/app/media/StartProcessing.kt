package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The import step's processing of the songs picked to go to the iPod: [resolved] as they come, [paths] (files or
 * content addresses) and [retags] read from the phone, the items of the [chosen] groups. They are listed in [songs],
 * then written to [connection] (IPodSync.syncToDevice) while [progress] counts them; [saveAction] runs after the write
 * with its stop action, and a failure's text lands in [error]. [pendingUri] is cleared when the songs are on the iPod;
 * the step's other states are left as they are. The host's scope runs the write (the page's model when the host is none).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun startProcessingWithDefaults(
    host: Any?, songs: MutableState<*>, folders: MutableState<*>, tags: MutableState<*>, found: MutableState<*>,
    error: MutableState<*>, progress: MutableState<*>, connection: IPodConnection, context: Context, selection: a1.w_2?,
    pendingUri: MutableState<*>, title: MutableState<*>, artist: MutableState<*>, album: MutableState<*>,
    resolved: List<MediaItem2>? = null, retags: List<*>? = null, chosen: List<Pair<List<*>, Any?>>? = null,
    paths: List<*>? = null, saveAction: (suspend (m7.a_2) -> Unit)? = null,
): Job {
    val scope: CoroutineScope = (host as? IpodWebBridge)?.scope ?: IpodWebBridge.instance?.scope ?: MainScope()
    return scope.launch {
        (error as MutableState<Any?>).value = null
        try {
            val items = withContext(Dispatchers.IO) {
                resolved.orEmpty() +
                    (paths.orEmpty() + retags.orEmpty() + chosen.orEmpty().flatMap { it.first }).map { picked ->
                        picked as? MediaItem2 ?: IPodSync.loadMediaItem(context, (picked as? Uri) ?: Uri.parse(picked.toString()))
                    }
            }
            (songs as MutableState<Any?>).value = items
            IPodSync.syncToDevice(context, connection, items.map { it.uri.toString() },
                listener = { done, _ -> (progress as MutableState<Any?>).value = done })
            (pendingUri as MutableState<Any?>).value = null
            saveAction?.invoke(StateUpdater(coroutineContext[Job]!!, androidx.compose.runtime.mutableStateOf(true), 1))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            (error as MutableState<Any?>).value = IPodSync.describeSyncError(e.message.orEmpty()) ?: e.message ?: e.toString()
        }
    }
}

/** The same processing under the name the picked-list callback gives it. */
fun startProcessing(
    host: Any?, songs: MutableState<*>, folders: MutableState<*>, tags: MutableState<*>, found: MutableState<*>,
    error: MutableState<*>, progress: MutableState<*>, connection: IPodConnection, context: Context, selection: a1.w_2?,
    pendingUri: MutableState<*>, title: MutableState<*>, artist: MutableState<*>, album: MutableState<*>,
    retags: List<*>? = null, chosen: List<Pair<List<*>, Any?>>? = null, paths: List<*>? = null,
): Job = startProcessingWithDefaults(
    host, songs, folders, tags, found, error, progress, connection, context, selection, pendingUri, title, artist, album,
    retags = retags, chosen = chosen, paths = paths,
)
