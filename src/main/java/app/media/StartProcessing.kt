package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

/**
 * The iPod sheet's add step: copies [items] (songs picked on the phone: paths, URIs, tracks or
 * imports) to the iPod of [connection], into the first of [playlists] when one is given. Progress
 * ("done/total") goes to [syncState], a failure's text to [errorState]. The slots this caller
 * leaves null keep their defaults.
 */
fun startProcessingWithDefaults(
    host: IpodWebBridge,
    titleState: MutableState<*>,
    artistState: MutableState<*>,
    albumState: MutableState<*>,
    durationState: MutableState<*>,
    syncState: MutableState<*>,
    plainState: MutableState<*>,
    connection: IPodConnection,
    context: Context,
    holder: MutableList<Any?>,
    songsState: MutableState<*>,
    queueState: MutableState<*>,
    errorState: MutableState<*>,
    playingState: MutableState<*>,
    items: List<*>? = null,
    config: Any? = null,
    retags: List<*>? = null,
    paths: List<*>? = null,
    playlists: List<Playlist>? = null,
    chosen: List<*>? = null,
    skip: List<*>? = null,
    saveAction: Any? = null,
) {
    @Suppress("UNCHECKED_CAST")
    val progress = syncState as MutableState<Any?>
    @Suppress("UNCHECKED_CAST")
    val error = errorState as MutableState<Any?>
    val files = (items.orEmpty() + paths.orEmpty()).mapNotNull {
        when (it) {
            is SourceTrack -> it.url
            is IPodImport -> it.uri.toString()
            null -> null
            else -> it.toString()
        }
    }
    host.scope.launch {
        runCatching {
            IPodSync.syncToDevice(context, connection, files, playlists?.firstOrNull()?.name,
                listener = { done, total -> progress.value = "$done/$total" })
        }.onFailure { error.value = it.message ?: it.toString() }
    }
}
