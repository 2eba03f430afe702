/*
 * Wraps the top-level scan function as a no-argument callable. It holds the flags, connection,
 * bridge and Compose state holders that scan needs, so a caller can run it later without passing
 * them again.
 */
package app.media

import androidx.compose.runtime.MutableState
import java.util.concurrent.atomic.AtomicBoolean

class ScanAction (
    val cancelFlag: AtomicBoolean, val iPod: IPodConnection, val scanningFlag: AtomicBoolean,
    val model: IpodWebBridge, val statusText: MutableState<*>, val progressValue: MutableState<*>,
    val fileCount: MutableState<*>, val totalSize: MutableState<*>, val scanResult: MutableState<*>
) : () -> Unit
{ override fun invoke() { scan(cancelFlag, iPod, scanningFlag, model, statusText, progressValue, fileCount, totalSize, scanResult) } }
