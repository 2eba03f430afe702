/*
 * Runs one of five coroutine bodies, chosen by the integer kind given to the constructor, over
 * arguments packed into a positional list. The constructors store their arguments in the captured
 * list, and invoke casts each slot back to the type its body needs, so slot order and casts must
 * stay in step. Kind 0 follows drag gestures, 1 scans the library on the IO dispatcher, 2 imports
 * a file, 3 exports items and posts a status message, and any other kind works through an item
 * queue. The queue loop in the companion shares counters, a generation number and the recovery job
 * through refs, so that a failing item can wait for a recovery round and try again.
 */
package app.export

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.media.ExportWorker
import app.media.ContinuationState
import app.media.ImportQueue
import app.media.ImportTask
import app.media.LibraryStore
import app.media.ProgressCallback
import app.media.QueueRunner
import app.media.RetryHandler
import app.media.ScanOptions
import app.media.ScanResult
import app.media.StateUtils
import app.media.StatusMessages
import app.media.Strings
import app.scan.ScanTask
import app.tasks.RecoveryTask
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// One coroutine body per kind: 0 drag tracking, 1 library scan, 2 import, 3 export, other values the item queue.
class ExportTaskContinuation : suspend (CoroutineScope) -> Any? {
    /**
     * Picks the body invoke runs; it is fixed at construction.
     */
    private val kind: Int
    /**
     * Holds the constructor arguments in order; invoke reads them back by index, so an index
     * mismatch surfaces as a ClassCastException only when invoke runs.
     */
    private val captured: List<Any?>

    /**
     * Packs eight values into slots 0 to 7; kinds 0, 1 and 2 read these slots by index.
     */
    constructor(
        owner: Any?,
        argument: Any?,
        marker: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        kind: Int
    ) {
        this.kind = kind
        captured = listOf(owner, argument, marker, firstState, secondState, thirdState, fourthState, fifthState)
    }

    /**
     * Packs seven values into slots 0 to 6, which is the layout the queue branch in invoke reads.
     */
    constructor(
        owner: Any?,
        target: Any?,
        firstAction: Function<*>,
        secondAction: Function1<*, *>,
        thirdAction: Function<*>,
        fourthAction: Function<*>,
        extra: Any?,
        kind: Int
    ) {
        this.kind = kind
        captured = listOf(owner, target, firstAction, secondAction, thirdAction, fourthAction, extra)
    }

    /**
     * Always builds an export body, since kind is set to 3 here and not passed in.
     */
    constructor(exported: Ref.IntRef, context: Context, store: LibraryStore, items: List<*>, uri: Uri) {
        kind = 3
        captured = listOf(exported, context, store, items, uri)
    }

    /**
     * Each branch casts the captured slots by position; the queue branch also forwards the scope
     * it was invoked with.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // Slots 0 to 6 hold the drag state, the pointer scope, the drag source, the position
        // handler, the two callbacks and the drag target.
        0 -> trackDrag(
            scope,
            captured[0] as DragState,
            captured[1] as PointerInputScope,
            captured[2] as c0.m_2,
            captured[3] as q0.m0_2,
            captured[4] as DragCallback,
            captured[5] as DragCallback,
            captured[6] as a3.q_2
        )
        // Slot 2 is the cancellation flag the scan task checks, and slots 3 to 7 are the UI states
        // it fills.
        1 -> scanLibrary(
            captured[0] as LibraryStore,
            captured[1] as ScanOptions,
            captured[2] as AtomicBoolean,
            captured[3] as MutableState<*>,
            captured[4] as MutableState<ScanResult?>,
            captured[5] as MutableState<Any?>,
            captured[6] as MutableState<String?>,
            captured[7] as MutableState<Boolean>
        )
        2 -> importFile(
            captured[0] as Context,
            captured[1] as Uri,
            captured[2] as MutableState<Boolean>,
            captured[3] as MutableState<*>,
            captured[4] as MutableState<*>,
            captured[5] as MutableState<String?>,
            captured[6] as MutableState<*>,
            captured[7] as MutableIntState
        )
        // Reads all five slots of the export constructor.
        3 -> exportItems(
            captured[0] as Ref.IntRef,
            captured[1] as Context,
            captured[2] as LibraryStore,
            captured[3] as List<*>,
            captured[4] as Uri
        )
        else -> runQueue(
            scope,
            captured[0] as List<*>,
            captured[1] as (Int) -> Unit,
            captured[2] as suspend (Any?) -> Any?,
            captured[3] as (Any?) -> Boolean,
            captured[4] as (Int, Any?) -> Unit,
            captured[5] as (Boolean) -> Unit,
            captured[6] as RetryHandler
        )
    }

    /**
     * Processes each pointer gesture through one DragGestureBody, which is given a fresh LongRef
     * and both callbacks, until the gesture loop ends or is cancelled.
     */
    private suspend fun trackDrag(
        scope: CoroutineScope,
        dragState: DragState,
        pointerScope: PointerInputScope,
        dragSource: c0.m_2,
        onPosition: q0.m0_2,
        startCallback: DragCallback,
        endCallback: DragCallback,
        dragTarget: a3.q_2
    ) {
        try {
            pointerScope.awaitEachGesture(
                DragGestureBody(
                    endCallback,
                    Ref.LongRef(),
                    dragState.controller,
                    dragSource,
                    dragTarget,
                    startCallback,
                    onPosition,
                    null
                )
            )
        } catch (e: CancellationException) {
            // trySend does not suspend, so the cancellation signal is still delivered from inside
            // a cancelled coroutine; when no channel is set, nothing is sent.
            dragState.cancelSignals?.trySend(GestureCancelled)
            // Only rethrow when the surrounding scope itself was cancelled.
            if (!scope.isActive) {
                // When the scope is still active, the exception is dropped and trackDrag returns
                // normally.
                throw e
            }
        }
    }

    /**
     * Fills the result, the selection and the error states from a scan that runs off the main
     * thread, then clears the scanning flag.
     */
    private suspend fun scanLibrary(
        store: LibraryStore,
        options: ScanOptions,
        cancelled: AtomicBoolean,
        progress: MutableState<*>,
        scanResult: MutableState<ScanResult?>,
        selection: MutableState<Any?>,
        error: MutableState<String?>,
        scanning: MutableState<Boolean>
    ) {
        try {
            // The scan task gets the cancellation flag and the progress state, so it can stop
            // early and report progress while running on the IO dispatcher.
            val scan = withContext(Dispatchers.IO, ScanTask(store, options, cancelled, progress, null, 3)) as ScanResult
            scanResult.value = scan
            // Stale and missing entries are all preselected by key.
            val keys = scan.staleEntries.map { it.key } + scan.missingEntries.map { it.key }
            val duplicates = ArrayList<Any?>()
            for (group in scan.duplicateGroups) {
                // The first entry of each duplicate group is kept.
                duplicates.addAll(group.drop(1).map { it.key })
            }
            // toSet removes keys found in more than one list; for example, a group of three
            // duplicates a, b and c adds only b and c.
            selection.value = (keys + duplicates).toSet()
        } catch (e: CancellationException) {
            // A rethrown cancellation skips the line that resets the scanning flag.
            throw e
        } catch (e: Exception) {
            // An exception without a message is shown through its toString.
            error.value = e.message ?: e.toString()
        }
        // Reached after success or after an ordinary exception.
        scanning.value = false
    }

    private suspend fun importFile(
        context: Context,
        uri: Uri,
        busy: MutableState<Boolean>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        error: MutableState<String?>,
        fourthState: MutableState<*>,
        pending: MutableIntState
    ) {
        // The current Job is handed to ImportTask so the import work can see this coroutine's job;
        // it is null when the context has none.
        val job = currentCoroutineContext()[Job]
        try {
            ImportQueue.run(ImportTask(job, context, uri, busy, firstState, secondState, error, fourthState, null))
        } catch (e: CancellationException) {
            // A cancelled import ends quietly.
        } catch (e: Exception) {
            // An exception without a message is shown through its toString.
            error.value = e.message ?: e.toString()
        }
        // These steps run after success, cancellation or an ordinary exception, so every finished
        // import lowers the pending count by one, for example from 2 to 1.
        busy.value = false
        StateUtils.setIntValue(pending, pending.intValue - 1)
    }

    /**
     * Exports the items on the IO dispatcher, shows one status message for the outcome and clears
     * the active export state.
     */
    private suspend fun exportItems(
        exported: Ref.IntRef,
        context: Context,
        store: LibraryStore,
        items: List<*>,
        uri: Uri
    ) {
        val message = try {
            // The exported ref is also given to the progress callback, and on success it is
            // overwritten with the count the worker returns.
            exported.element = (withContext(
                Dispatchers.IO,
                ExportWorker(store, uri, items, context, ProgressCallback(items, exported, 7), null)
            ) as Number).toInt()
            // Strings.pick chooses between Italian, English and Dutch variants of the same
            // message.
            Strings.pick(
                "Esportati " + exported.element + " elementi.",
                "Exported " + exported.element + " items.",
                exported.element.toString() + " items ge\u00ebxporteerd."
            )
        } catch (e: CancellationException) {
            // Reports whatever count the exported ref holds when cancellation arrives, so a
            // partial export still shows how many items were saved.
            Strings.pick(
                "Esportazione annullata: salvati " + exported.element + " elementi.",
                "Export cancelled: " + exported.element + " items saved.",
                "Export geannuleerd: " + exported.element + " items bewaard."
            )
        } catch (e: Exception) {
            // An ordinary failure shows the exception message, or its toString when there is none.
            e.message ?: e.toString()
        }
        StatusMessages.show(message)
        // Runs on every outcome that reaches it, including cancellation, because each catch branch
        // produces a message instead of rethrowing.
        StatusMessages.activeExport.value = null
    }

    /**
     * Starts the queue with fresh counters and returns true when it gave up after too many
     * recovery rounds.
     */
    private suspend fun runQueue(
        scope: CoroutineScope,
        items: List<*>,
        onStart: (Int) -> Unit,
        process: suspend (Any?) -> Any?,
        needsRetry: (Any?) -> Boolean,
        onResult: (Int, Any?) -> Unit,
        setBusy: (Boolean) -> Unit,
        retryHandler: RetryHandler
    ): Boolean {
        val nextIndex = Ref.IntRef()
        val retries = Ref.IntRef()
        val stopped = Ref.BooleanRef()
        val retryJob = Ref.ObjectRef<Job?>()
        val generation = Ref.IntRef()
        // coroutineScope waits for the runner and any child jobs it launches, such as recovery
        // jobs in the same scope, before stopped is read.
        coroutineScope(
            QueueRunner(
                stopped,
                nextIndex,
                items,
                onStart,
                generation,
                process,
                needsRetry,
                retryJob,
                retries,
                onResult,
                setBusy,
                scope,
                retryHandler,
                null
            )
        )
        return stopped.element
    }

    companion object {
        /** processQueue under the name the sync helpers call it by, with their looser lambda types. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        suspend fun processItems(
            stopped: Ref.BooleanRef, nextIndex: Ref.IntRef, items: List<*>, onStart: (Nothing) -> Unit, generation: Ref.IntRef,
            process: Function2<*, *, *>, needsRetry: (Nothing) -> Any?, retryJob: Ref.ObjectRef<*>, retries: Ref.IntRef,
            onResult: (Nothing, Nothing) -> Unit, setBusy: (Nothing) -> Unit, scope: CoroutineScope, retryHandler: RetryHandler
        ) = processQueue(
            stopped, nextIndex, items, onStart as (Int) -> Unit, generation, process as suspend (Any?) -> Any?,
            needsRetry as (Any?) -> Boolean, retryJob as Ref.ObjectRef<Job?>, retries, onResult as (Int, Any?) -> Unit,
            setBusy as (Boolean) -> Unit, scope, retryHandler
        )

        /**
         * [processItems] in the form its suspended frame ([ContinuationState]) resumes it by: the arguments come null,
         * so the queue goes on from the refs and lambdas the frame kept (the recovery handler in its last lambda field),
         * and the frame's caller gets what the queue gives back.
         */
        @JvmStatic
        @JvmName("resumeItems")
        @Suppress("UNCHECKED_CAST")
        internal fun processItems(
            stopped: Ref.BooleanRef?, nextIndex: Ref.IntRef?, items: List<*>?, onStart: Function1<*, *>?, generation: Ref.IntRef?,
            process: Function2<*, *, *>?, needsRetry: Function1<*, *>?, retryJob: Ref.ObjectRef<*>?, retries: Ref.IntRef?,
            onResult: Function2<*, *, *>?, setBusy: Function1<*, *>?, scope: CoroutineScope?, retryHandler: RetryHandler?,
            frame: ContinuationState,
        ): Any? = (suspend {
            // Each argument that is null falls back to the matching field of the frame; when both
            // are null, the !! throws a NullPointerException.
            processItems(
                stopped ?: frame.firstRef!!, nextIndex ?: frame.secondRef!!, items ?: frame.items!!,
                (onStart ?: frame.firstMapper!!) as (Nothing) -> Unit, generation ?: frame.thirdRef!!, process ?: frame.firstCallback!!,
                (needsRetry ?: frame.secondMapper!!) as (Nothing) -> Any?, retryJob ?: frame.holderRef!!, retries ?: frame.fourthRef!!,
                (onResult ?: frame.secondCallback!!) as (Nothing, Nothing) -> Unit, (setBusy ?: frame.thirdMapper!!) as (Nothing) -> Unit,
                scope ?: frame.scope!!, retryHandler ?: frame.fourthMapper as RetryHandler,
            )
        }).startCoroutineUninterceptedOrReturn(frame.completion!!)

        /**
         * Takes items in order from nextIndex and reports each result through onResult; all
         * progress lives in the refs, so the loop can be resumed from them.
         */
        @JvmStatic
        suspend fun processQueue(
            stopped: Ref.BooleanRef,
            nextIndex: Ref.IntRef,
            items: List<*>,
            onStart: (Int) -> Unit,
            generation: Ref.IntRef,
            process: suspend (Any?) -> Any?,
            needsRetry: (Any?) -> Boolean,
            retryJob: Ref.ObjectRef<Job?>,
            retries: Ref.IntRef,
            onResult: (Int, Any?) -> Unit,
            setBusy: (Boolean) -> Unit,
            scope: CoroutineScope,
            retryHandler: RetryHandler
        ) {
            while (!stopped.element && nextIndex.element < items.size) {
                // Claims the index before processing, so another caller sharing nextIndex takes
                // the following item.
                val index = nextIndex.element++
                onStart(index)
                // Records the generation before processing, so the check below can tell whether a
                // newer recovery round began during processing.
                var seenGeneration = generation.element
                var result = process(items[index])
                while (needsRetry(result) && !stopped.element) {
                    // Start a recovery job unless one is running or another item already started a newer round.
                    if (retryJob.element == null && seenGeneration == generation.element) {
                        // The counter resets only when an item finishes without stopping, so it
                        // counts rounds since the last finished item: it reaches 4 on the fourth
                        // round and processing halts.
                        if (++retries.element > 3) {
                            stopped.element = true
                            // The failing result is still reported before the early return, so
                            // that item gets its onResult call.
                            onResult(index, result)
                            return
                        }
                        // Moving the generation on makes any caller that saw the old value join
                        // this job instead of starting its own.
                        generation.element++
                        setBusy(true)
                        // The recovery task receives the job ref and setBusy as well as the
                        // handler.
                        retryJob.element = scope.launch(block = RecoveryTask(retryHandler, retryJob, setBusy, null, 29))
                    }
                    // Waits for the running recovery job, if there is one, before trying the item
                    // again.
                    retryJob.element?.join()
                    if (stopped.element) {
                        break
                    }
                    // Refreshes the generation so the next retry check compares against the round
                    // just joined.
                    seenGeneration = generation.element
                    result = process(items[index])
                }
                if (!stopped.element) {
                    // A finished item leaves the counter at zero, so the next failure starts with
                    // a fresh budget of three rounds.
                    retries.element = 0
                }
                // Also reached when the retry loop ended because stopped was set elsewhere; the
                // item's last result is then reported and the outer loop exits.
                onResult(index, result)
            }
        }
    }
}
