package app.scan

import androidx.compose.runtime.MutableState
import app.media.Issues
import app.media.LibraryStore
import app.media.ScanOptions
import app.media.ScanResult
import app.ui2.BackgroundJob
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope

/** The library check as the export step runs it: BackgroundJob's check of [store]'s files, its Issues as a ScanResult. */
@Suppress("UNCHECKED_CAST")
fun ScanTask(
    store: LibraryStore, options: ScanOptions, cancelled: AtomicBoolean, progress: MutableState<*>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, kind: Int,
): suspend CoroutineScope.() -> ScanResult = {
    val check = BackgroundJob(store, options, cancelled, progress, null, kind) as suspend CoroutineScope.() -> Any?
    ScanResult(check(this) as Issues)
}
