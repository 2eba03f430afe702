/*
 * Converts one track into a numbered .m4a file inside the given directory. The semaphore limits
 * how many conversions run at once. Concurrent callers share a byte total and a finished-count
 * through the Ref holders, which are updated under lockObject, and each finished conversion
 * reports progress.
 */
package app.media

import android.content.Context
import android.util.Log
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Semaphore

suspend fun convertCoroutine(
  lock: Semaphore,
  sourceFile: File,
  config: IPodImport,
  trackIndex: Int,
  context: Context,
  useAlac: (IPodImport) -> Boolean,
  lockObject: Any,
  count: Int,
  progressReporter: suspend (String, Double) -> Unit,
  counterRef: Ref.LongRef,
  maxBytes: Long,
  counterRefV: Ref.IntRef
): ConvertedFile {
  lock.acquire()
  try {
    // Needs three times the track size plus 256 MiB free, so a 10 MiB track needs 286 MiB.
    val required = config.size * 3 + 256 * 1024 * 1024L
    if (sourceFile.usableSpace < required) throw IpodException(ErrorCode.NO_SPACE, "")
    
    val converted = File(sourceFile, "${trackIndex}.m4a")
    // Only the conversion itself is reported as CONVERSION_FAILED
    val result = try {
      val codec = if (useAlac(config)) AudioCodec.ALAC else TrackConverter.getTargetCodec(context, config)
      TrackConverter.shared.convertTrack(
        context = context,
        import = config,
        codec = codec,
        out = converted,
        decisions = {}
      )
    } catch (e: CancellationException) {
      // Cancellation must propagate unchanged, and an IpodException keeps its own error code.
      throw e
    } catch (e: IpodException) {
      throw e
    } catch (e: Exception) {
      Log.e("IPodWriter", "conversion failed", e)
      throw IpodException(ErrorCode.CONVERSION_FAILED, config.name)
    }
    val current: Int
    val next: Int
    synchronized(lockObject) {
      val newTotal = counterRef.element + result.size
      // A file that would push the shared total past maxBytes is deleted and not counted, but the
      // finished count still advances.
      if (newTotal <= maxBytes) {
        counterRef.element = newTotal
      } else {
        converted.delete()
      }
      current = counterRefV.element
      next = current + 1
      counterRefV.element = next
    }
    // current + 2 is the 1-based number of the next track. With count 5 and next 2, progress is
    // 0.03 + 0.2*2/5 = 0.11; the last finisher reports nothing.
    if (next < count) {
      val status = Strings.localized(
        "Conversione ${current + 2} di $count…",
        "Converting ${current + 2} of $count…",
        "Converteren ${current + 2} van $count…"
      )
      progressReporter(status, (0.03 + 0.2 * next / count))
    }
    return result
  } finally {
    lock.release()
  }
}
