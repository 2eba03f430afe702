/*
 * Runs one of three click actions on shared Compose states. An instance built through the
 * secondary constructor only sets the requested flag and opens the launcher. In mode 0, with a Uri
 * already chosen and the StorageHelper keep-screen-on flag not yet set, it resets StorageHelper
 * state and starts a ConversionJob in the bridge's scope; with no Uri, it opens the picker
 * instead. Any other mode sets the url state to true and calls SuspendTask from a coroutine in the
 * given scope.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchAction(
    private val act: Any,
    private val url: MutableState<Any?>,
    private val ctx: Any,
    private val cfg: Any,
    private val fmt: MutableState<Any?>,
    private val br: MutableState<Any?>,
    private val bt: MutableState<Any?>,
    private val mode: Int
) : () -> Any? {
    /** The disk replacement's "2. Full restore" (SongPickerLambda tok 1): [requested] is raised, then [launcher] opens the backup picker. */
    @Suppress("UNCHECKED_CAST")
    constructor(launcher: Any, requested: MutableState<*>, mode: Int) :
        this(launcher, requested as MutableState<Any?>, Unit, Unit, requested, requested, requested, mode) {
        // This runs after the primary constructor and its property initializers, so it overrides
        // the false default below. Because of that, invoke returns before the casts on ctx and
        // cfg, which hold Unit here.
        pickOnly = true
    }

    private var pickOnly = false

    override fun invoke(): Any {
        if (pickOnly) {
            // In this path url, fmt, br and bt are all the same requested state, so this sets the
            // single flag.
            url.value = true
            (act as d.j).launch(null)
            return Unit
        }


        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val owner = act as ActivityResultLauncher<Uri?>

                val context = ctx as Context
                val cfg2 = cfg as IpodWebBridge

                val url = this.url.value as Uri?

                if (url != null) {
                    val ctxApp = context.applicationContext
                    val scope = cfg2.scope
                    val fmt2 = fmt.value as SourceCodec
                    val br2 = br.value as SourceType
                    val bt2 = bt.value as Boolean

                    // If the flag is already true, the click does nothing, so no second job starts
                    // while it stays set.
                    if (StorageHelper.getKeepScreenOn()) Unit
                    else {
                        // The folder list is read before the shared state below is reset, and the
                        // job receives this snapshot.
                        val currentList = StorageHelper.getFolderList()
                        StorageHelper.keepScreenOn.value = true

                        StorageHelper.setMaxConcurrency(0)
                        StorageHelper.lastError.value = null

                        StorageHelper.cache.clear()


                        StorageHelper.defaultFolder.value = ""
                        val batch: suspend CoroutineScope.() -> Unit = {
                            ConversionJob(ctxApp, currentList, bt2, fmt2, br2, url).run()
                        }
                        // The batch is passed on as a raw Function2 together with the scope, and
                        // whatever comes back is stored in StorageHelper.job.
                        StorageHelper.job = w7.e0_2.u(scope, null, batch as Function2<*, *, *>, 3)

                        Unit
                    }
                } else {
                    // No source Uri has been chosen yet, so the launcher is opened with a null
                    // input.
                    owner.launch(null)
                }
            }
            else -> {
                val scope = act as CoroutineScope
                val owner = ctx as ListenBrainzQueue

                val onResult = cfg as (() -> Unit)

                // The flag is set before the coroutine is launched, so it is already true when
                // SuspendTask starts.
                url.value = true

                scope.launch {
                    SuspendTask(owner, onResult, fmt, url, br, bt)
                }
            }
        }
        return Unit
    }
}
