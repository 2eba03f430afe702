/*
 * Builds the import step's on-screen content, either a list panel or a single confirm button, as a
 * value that can be called with a Composer and change flags. Each of the two constructors fixes
 * kind and stores its arguments in shared untyped fields, and content casts those fields back to
 * the types that constructor received. The five MutableState holders are passed to every click
 * handler either slot builds, so all of them read and write the same import state. Each handler is
 * created inside remember, so it is rebuilt only when one of its listed keys changes.
 */
package app.media

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList

/**
 * Composable slots of the import step; [kind] picks which one is drawn.
 */
@Suppress("UNCHECKED_CAST")
internal class ImportContent : Function2<Composer, Int, Unit> {
    /**
     * Set to 1 by the first constructor and to 0 by the second; content draws the list panel only
     * for 0 and the confirm button for anything else.
     */
    val kind: Int
    /**
     * first, store, token, session and songs hold different types depending on the constructor;
     * for example, songs is the URI list for kind 1 but the MutableIntState progress for kind 0,
     * so a cast in content that does not match its constructor throws ClassCastException.
     */
    val first: Any
    val store: Any
    val context: Context
    val token: Any
    val session: Any
    val songs: Any
    /**
     * These state holders have the same meaning for both kinds and are handed unchanged to every
     * click handler.
     */
    val uriState: MutableState<Any?>
    val cache: MutableState<Any?>
    val importScan: MutableState<Any?>
    val scanState: MutableState<Any?>
    val resultState: MutableState<Any?>

    /**
     * Confirm-button slot (kind 1); scope, callbacks and host go into first, store, session and
     * token.
     */
    constructor(
        context: Context,
        songs: List<*>,
        store: () -> Unit,
        session: Function1<*, *>,
        uriState: MutableState<Any?>,
        cache: MutableState<Any?>,
        importScan: MutableState<Any?>,
        scanState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        first: CoroutineScope,
        token: ImportHost,
    ) {
        this.kind = 1
        this.first = first
        this.store = store
        this.context = context
        this.token = token
        this.session = session
        this.songs = songs
        this.uriState = uriState
        this.cache = cache
        this.importScan = importScan
        this.scanState = scanState
        this.resultState = resultState
    }

    /**
     * List-panel slot (kind 0); extraItems is kept in store and progress in songs, which content
     * reverses when casting.
     */
    constructor(
        items: ArrayList<*>,
        bridge: IpodWebBridge,
        context: Context,
        connection: IPodConnection,
        extraItems: ArrayList<*>,
        uriState: MutableState<Any?>,
        progress: MutableIntState,
        cache: MutableState<Any?>,
        importScan: MutableState<Any?>,
        scanState: MutableState<Any?>,
        resultState: MutableState<Any?>,
    ) {
        this.kind = 0
        this.first = items
        this.token = bridge
        this.context = context
        this.session = connection
        this.store = extraItems
        this.uriState = uriState
        this.songs = progress
        this.cache = cache
        this.importScan = importScan
        this.scanState = scanState
        this.resultState = resultState
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Runs the composable body below with the caller's composer.
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    /**
     * The lambda reads kind and the fields only when it runs, so it sees the values set in the
     * constructor bodies even though this initializer runs before them.
     */
    private val content: @Composable () -> Unit = {
        when (kind) {
            0 -> {
                // These casts mirror the field assignments of the second constructor.
                val items = first as ArrayList<*>
                val bridge = token as IpodWebBridge
                val connection = session as IPodConnection
                val extraItems = store as ArrayList<*>
                val progress = songs as MutableIntState
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(
                        text(
                            "I brani restano anche dove sono. Prima di copiare puoi controllare l\u2019elenco, i duplicati e la conversione.",
                            "The songs also stay where they are. Before copying you can check the list, duplicates and conversion.",
                            "De nummers blijven ook waar ze zijn. Voor het kopi\u00ebren kun je de lijst, dubbele nummers en de conversie controleren."
                        ),
                        fontSize = 14.sp,
                    )
                    // With an empty items list the main import button is left out entirely.
                    if (items.isNotEmpty()) {
                        // Keyed only on bridge, items, context and connection; a new state holder
                        // or progress object alone does not rebuild the handler.
                        val onClick = remember(bridge, items, context, connection) {
                            StartImportClick(bridge, uriState, progress, items, cache, importScan, context, connection, scanState, resultState)
                        }
                        OutlinedButton(
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            content = ImportButtonLabel(0, items),
                        )
                    }
                    // This button is independent of the one above, so both, either one or neither
                    // can appear under the text.
                    if (extraItems.isNotEmpty()) {
                        // Rebuilt only when extraItems or connection changes.
                        val onClick = remember(extraItems, connection) {
                            StartExtraImportClick(extraItems, uriState, scanState, connection, resultState)
                        }
                        OutlinedButton(
                            onClick = onClick,
                            modifier = Modifier.fillMaxWidth(),
                            content = ImportButtonLabel(1, extraItems),
                        )
                    }
                }
            }
            else -> {
                // Any kind other than 0 lands here; the casts mirror the first constructor.
                val uris = songs as List<*>
                val scope = first as CoroutineScope
                val onDone = store as () -> Unit
                val host = token as ImportHost
                val onResult = session as Function1<*, *>
                // All six non-state values are keys, so a change to any of them gives a new
                // ConfirmImportClick.
                val onClick = remember(scope, onDone, context, host, onResult, uris) {
                    ConfirmImportClick(context, uris, onDone, onResult, uriState, cache, importScan, scanState, resultState, scope, host)
                }
                TextButton(onClick = onClick, content = ImportLabels.confirmLabel)
            }
        }
    }
}
