package app.media

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists what a full backup of [iPod] copies: every file with its size and group (music and videos, photos, notes and
 * recordings, the library), as FileEntry in [scanResult]; [fileCount] and [totalSize] grow as it goes, [statusText]
 * says which folder it reads and [progressValue] reaches 1.0 at the end. It runs in [model]'s scope off the main
 * thread while [scanningFlag] is set (a second call meanwhile does nothing); [cancelFlag] stops it, leaving no result.
 */
@Suppress("UNCHECKED_CAST")
fun scan(
    cancelFlag: AtomicBoolean, iPod: IPodConnection, scanningFlag: AtomicBoolean, model: IpodWebBridge,
    statusText: MutableState<*>, progressValue: MutableState<*>, fileCount: MutableState<*>, totalSize: MutableState<*>,
    scanResult: MutableState<*>,
) {
    if (!scanningFlag.compareAndSet(false, true)) return
    cancelFlag.set(false)
    (scanResult as MutableState<Any?>).value = null
    model.scope.launch {
        try {
            val files = iPod.makeSession() ?: throw IpodException(ErrorCode.NO_IPOD)
            // Each path goes through the walk's lambda, which counts it and hands it to the iPod's processPath.
            val found = PathTarget()
            val visit = ComposeActionLambda(Ref.IntRef(), iPod, found)
            withContext(Dispatchers.IO) {
                found.folders.addLast("" to 0)
                while (found.folders.isNotEmpty() && !cancelFlag.get()) {
                    val (dir, depth) = found.folders.removeFirst()
                    (statusText as MutableState<Any?>).value = Strings.localized("Leggo $dir…", "Reading $dir…", "$dir lezen…")
                    for (name in files.listNames(dir)) {
                        visit(if (dir.isEmpty()) name else "$dir/$name", depth)
                        (fileCount as MutableState<Any?>).value = found.files.size
                        (totalSize as MutableState<Any?>).value = found.files.sumOf { it.size }
                    }
                }
            }
            if (!cancelFlag.get()) {
                scanResult.value = found.files
                (progressValue as MutableState<Any?>).value = 1.0
            }
        } catch (e: Exception) {
            (statusText as MutableState<Any?>).value = e.message ?: e.toString()
        } finally {
            scanningFlag.set(false)
        }
    }
}

/** The backup group of a file of the iPod, by its folder. */
internal fun backupGroup(path: String): BackupSource {
    val top = path.substringBefore('/').lowercase()
    return when {
        path.startsWith("iPod_Control/Music/", true) || top == "music" || top == "videos" -> BackupSource.MUSIC
        top == "photos" || top == "dcim" -> BackupSource.PHOTOS
        top == "ipod_control" -> BackupSource.SYSTEM
        else -> BackupSource.EXTRAS
    }
}
