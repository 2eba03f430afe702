package app.convert

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

// The conversion step's names for the coroutine types it works with (ConvertJob).

/** The running preparation, which the stop button cancels. */
typealias ConvertSession = Job

/** The answer to a question the preparation asks the screen (convert this video?); null stops the batch. */
typealias ConvertResult = CompletableDeferred<Boolean?>

/** A question not answered yet. */
@Suppress("UNCHECKED_CAST")
fun ResultHolder(): ConvertResult = w7.r_2() as ConvertResult
