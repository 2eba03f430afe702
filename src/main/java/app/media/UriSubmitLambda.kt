/*
 * Acts as a callback that receives a list of URIs and hands them, together with one fixed set of
 * shared states, to startPreparation. An instance is built once with the session, connection and
 * the states it shares, then invoked with each new URI list. Its mode only decides the last flag
 * passed on: 0 sends false and any other value sends true.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class UriSubmitLambda(
    private val session: IpodWebBridge,
    private val holder: MutableIntState,
    private val context: Context,
    private val settings: IPodConnection,
    private val busy: MutableState<Boolean>,
    private val progress: MutableState<Any?>,
    private val errorMessage: MutableState<String?>,
    private val selectedUris: MutableState<List<Uri>>,
    private val pendingUris: MutableState<List<Uri>>,
    private val skipped: MutableState<List<Uri>>,
    private val warnings: MutableState<List<String>>,
    private val copying: MutableState<Boolean>,
    private val done: MutableState<Boolean>,
    private val mode: Int,
) : (List<Uri>) -> Unit {
    override fun invoke(uris: List<Uri>) {
        // Both branches pass the same states in the same order, so a change to startPreparation's
        // parameter list must be applied to both calls.
        when (mode) {
            0 -> startPreparation(
                this.session,
                this.holder,
                this.context,
                this.settings,
                this.busy,
                this.progress,
                this.errorMessage,
                this.selectedUris,
                this.pendingUris,
                this.skipped,
                this.warnings,
                this.copying,
                this.done,
                uris,
                false,
            )

            else -> startPreparation(
                this.session,
                this.holder,
                this.context,
                this.settings,
                this.busy,
                this.progress,
                this.errorMessage,
                this.selectedUris,
                this.pendingUris,
                this.skipped,
                this.warnings,
                this.copying,
                this.done,
                uris,
                true,
            )
        }
    }
}
