/*
 * Fans a list of picks out into sibling coroutines: every job gets the same client, destination,
 * settings and the three shared references, differing only in its pick and index, so any state
 * kept in stateRef, resultRef or flagRef is shared by jobs that may run at once.
 */
package app.media

import android.content.Context
import android.net.Uri
import app.dropbox.DropboxClient
import java.io.File
import kotlin.jvm.internal.v_2
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/** Starts one [ItemTransferJob] per pick in [scope] and awaits all of their results. */
class BatchTransferJob(
    private val items: List<Pick>,
    private val client: DropboxClient,
    private val destination: File,
    private val config: ConversionSettings,
    private val context: Context,
    private val store: CodecSelection,
    private val parts: Array<LoudnessLevel>,
    private val allowResume: Boolean,
    private val uri: Uri,
    private val stateRef: w_2,
    private val resultRef: w_2,
    private val flagRef: v_2,
) {

    suspend fun run(scope: CoroutineScope): List<Any?> {
        // The index follows list order, so the second pick gets index 1.
        val jobs = items.mapIndexed { i, item ->
            scope.async {
                ItemTransferJob(
                    client = client,
                    item = item,
                    destination = destination,
                    index = i,
                    config = config,
                    context = context,
                    store = store,
                    parts = parts,
                    allowResume = allowResume,
                    uri = uri,
                    stateRef = stateRef,
                    resultRef = resultRef,
                    flagRef = flagRef,
                ).run(this)
            }
        }
        // Results keep the order of items, and the first failure is thrown.
        return jobs.awaitAll()
    }
}
