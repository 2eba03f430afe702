package app.media

import android.content.Context
import androidx.compose.runtime.MutableState

/** The phone's files at [paths] copied into [library] (the connected iPod); [progress] gets (done, total). */
fun CopyTracksTask(
    context: Context, library: IpodLibrary, paths: List<String>, progress: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend () -> Unit = {
    IPodSync.syncToDevice(context, library, paths, listener = { done, total -> progress.value = done to total })
}
