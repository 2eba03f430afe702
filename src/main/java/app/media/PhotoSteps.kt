package app.media

import android.content.Context
import android.net.Uri

// The photo transfer's steps as the import step's photo paths call them.

/** A photo id of the iPod's Photo Database waiting to be removed with the next transfer. */
typealias QueueSubscription2 = String

/** After the Photo Database ("To both"): the same photos as JPEG files in Pictures/ for Rockbox; [listener] hears true once they are there. */
suspend fun finishPhotoSync(device: IPodConnection, paths: List<String>, context: Context, listener: (Boolean) -> Unit) {
    exportPhotos(device, paths.map { Uri.parse(it) }, context) {}
    listener(true)
}
