/*
 * Applies one progress report, as a coroutine body, either to Compose states or to callbacks,
 * chosen by caseIndex. The state constructor lets the caller pass the case index, while the
 * callback constructor always uses case 2. The untyped target and secondary fields are cast back
 * to the types their constructor took.
 */
package app.media

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ProgressUpdater private constructor(
    val caseIndex: Int,
    val progress: Double,
    val detail: String,
    val target: Any?,
    val secondary: Any?,
) : suspend (CoroutineScope) -> Unit? {

    constructor(
        progress: Double,
        detail: String,
        progressState: MutableState<Double>,
        detailState: MutableState<String>,
        caseIndex: Int
    ) : this(caseIndex, progress, detail, progressState, detailState)

    constructor(
        onDetail: (String) -> Unit,
        detail: String,
        onProgress: ((Float) -> Unit)?,
        progress: Double
    ) : this(2, progress, detail, onDetail, onProgress)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        when (caseIndex) {
            0 -> {
                (target as MutableState<Double>).value = progress
                // An empty detail keeps the previous text, while progress is always replaced.
                if (detail.length > 0) {
                    (secondary as MutableState<String>).value = detail
                }
                return Unit
            }

            1 -> {
                (target as MutableState<Double>).value = progress
                if (detail.length > 0) {
                    (secondary as MutableState<String>).value = detail
                }
                // Case 1 also sends both values as a JSON object to BridgeEvents.callback when one
                // is set, including an empty detail.
                BridgeEvents.callback?.invoke(
                    "syncProgress",
                    JSONObject().put("progress", progress).put("detail", detail)
                )
                return Unit
            }

            else -> {
                (target as (String) -> Unit).invoke(detail)
                // detail is delivered before progress is checked, so it arrives even when no
                // progress callback exists.
                val onProgress = secondary as ((Float) -> Unit)?
                return if (onProgress != null) {
                    // Progress is narrowed from Double to Float here, so a value such as 0.1 is
                    // passed with Float precision.
                    onProgress.invoke(progress.toFloat())
                    Unit
                } else {
                    null
                }
            }
        }
    }
}
