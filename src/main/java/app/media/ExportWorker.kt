package app.media

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/** The export as the export step runs it: TrackExportCoroutine copies [items] (the songs' paths) into the folder [uri]. */
@Suppress("UNCHECKED_CAST")
fun ExportWorker(
    store: LibraryStore, uri: Uri, items: List<*>, context: Context, progress: ExportProgressListener,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
): suspend CoroutineScope.() -> Any? = { TrackExportCoroutine(store, uri, items as List<String>, context, progress)(this) }
