package app.media

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean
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
            val found = ArrayList<FileEntry>()
            withContext(Dispatchers.IO) {
                val folders = ArrayDeque(listOf(""))
                while (folders.isNotEmpty() && !cancelFlag.get()) {
                    val dir = folders.removeFirst()
                    (statusText as MutableState<Any?>).value = Strings.localized("Leggo $dir…", "Reading $dir…", "$dir lezen…")
                    for (child in files.listEntries(dir)) {
                        val path = if (dir.isEmpty()) child.name else "$dir/${child.name}"
                        if (child.isDirectory) {
                            folders.addLast(path)
                            continue
                        }
                        found += FileEntry(path, child.size, backupGroup(path))
                        (fileCount as MutableState<Any?>).value = found.size
                        (totalSize as MutableState<Any?>).value = found.sumOf { it.size }
                    }
                }
            }
            if (!cancelFlag.get()) {
                scanResult.value = found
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
private fun backupGroup(path: String): BackupSource {
    val top = path.substringBefore('/').lowercase()
    return when {
        path.startsWith("iPod_Control/Music/", true) || top == "music" || top == "videos" -> BackupSource.MUSIC
        top == "photos" || top == "dcim" -> BackupSource.PHOTOS
        top == "ipod_control" -> BackupSource.SYSTEM
        else -> BackupSource.EXTRAS
    }
}
