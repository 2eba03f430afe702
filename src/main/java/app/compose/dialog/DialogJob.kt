package app.compose.dialog

import app.options.Options
import app.tasks.AsyncTask
import kotlinx.coroutines.CoroutineScope

/** The conversion dialog's side of a started conversion: the options chosen in it are saved for the next time. */
fun DialogJob(
    @Suppress("UNUSED_PARAMETER") task: AsyncTask, options: Options,
    @Suppress("UNUSED_PARAMETER") continuation: Any?, @Suppress("UNUSED_PARAMETER") kind: Int,
): suspend CoroutineScope.() -> Unit = { options.apply() }
