/*
 * Handles the list of URIs returned by a content picker. An empty list is ignored. When both
 * multiSelect and pickedInline are true, the list is parked in pendingUris for a later step.
 * Otherwise, the list and all the held state go straight to importUris with an empty second list.
 * Either value of kind runs the same steps.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

internal class UriPickCallback(
    val multiSelect: Boolean,
    val pickedInline: Boolean,
    val pendingUris: MutableState<List<Uri>?>,
    val context: Context,
    val settings: IPodConnection,
    val next: Function1<*, *>,
    val startState: SnapshotStateList<Any?>,
    val stopState: SnapshotStateList<Any?>,
    val host: IpodWebBridge,
    val stateC: MutableState<Any?>,
    val stateD: MutableState<Any?>,
    val stateE: MutableState<Any?>,
    val stateF: MutableState<Any?>,
    val importOptions: MutableIntState,
    val kind: Int,
) : Function1<List<Uri>, Unit> {
    override fun invoke(uris: List<Uri>) {
        when (kind) {
            0 -> {
                // An empty list changes nothing, so pendingUris keeps whatever it held before.
                if (uris.isNotEmpty()) {
                    // Both flags must be true; with multiSelect true and pickedInline false the
                    // URIs are imported at once.
                    if (multiSelect && pickedInline) {
                        pendingUris.value = uris
                    } else {
                        // The last argument is always an empty list on this path.
                        importUris(multiSelect, context, settings, next, startState, stopState, host, stateC, stateD, stateE, stateF, importOptions, uris, emptyList())
                    }
                }
            }
            else -> {
                if (uris.isNotEmpty()) {
                    if (multiSelect && pickedInline) {
                        pendingUris.value = uris
                    } else {
                        importUris(multiSelect, context, settings, next, startState, stopState, host, stateC, stateD, stateE, stateF, importOptions, uris, emptyList())
                    }
                }
            }
        }
    }
}
