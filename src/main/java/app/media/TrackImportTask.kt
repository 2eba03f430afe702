/*
 * Pushes paths to the device in one of two ways. One runs a track sync and flips a Boolean state
 * once done reaches total. The other writes photos, finishes the photo sync on the IO dispatcher,
 * then reloads the device's photos.
 */
package app.media

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun trackImportFromState(context: Context, device: IPodConnection, paths: List<String>, state: MutableState<Boolean>) {
    IPodSync.syncToDevice(
        context, device,
        paths = paths,
        listener = { done, total ->
            state.value = done >= total
        },
    )
}

suspend fun trackImportFromListener(context: Context, device: IPodConnection, paths: List<String>, listener: (Boolean) -> Unit) {
    withContext(Dispatchers.IO) {
        IPodPhotoWriter.syncPhotos(context, device, paths, listener, emptyList())
    }
    withContext(Dispatchers.IO) {
        finishPhotoSync(device, paths, context, listener)
    }
    // Runs on the caller's context, only after both IO steps have completed.
    device.reloadPhotos()
}
