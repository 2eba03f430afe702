/*
 * Runs the import of picked iPod files as a no-argument callback. An empty selection only clears
 * the imported-tracks state. Otherwise it works out whether Rockbox mode applies and passes the
 * items, the shared state holders, the connection settings and the context to
 * startProcessingWithDefaults. Both paths then clear the busy flag.
 */
package app.media

import android.content.Context
import app.state.MutableState2

/**
 * Keeps no state of its own beyond the constructor references, so the caller sees results through
 * the state holders it passed in.
 */
internal class IPodImportAction(
    private val database: MutableList<Any?>,
    private val context: Context,
    private val items: List<IPodImport>,
    private val importedTracks: MutableState2<List<IPodImport>>,
    private val playerType: MutableState2<String>,
    private val progress: MutableState2<Any?>,
    private val scanned: MutableState2<Any?>,
    private val errors: MutableState2<Any?>,
    private val warnings: MutableState2<Any?>,
    private val status: MutableState2<Any?>,
    private val finished: MutableState2<Any?>,
    private val pending: MutableState2<Any?>,
    private val skipped: MutableState2<Any?>,
    private val cancelled: MutableState2<Any?>,
    private val busy: MutableState2<Boolean>,
    private val settings: IPodConnection,
    private val importOptions: PlayerHost,
) : () -> Unit {
    override fun invoke() {
        // With nothing picked, no processing starts, and the imported list is reset to empty.
        if (items.isEmpty()) {
            importedTracks.value = emptyList()
        } else {
            // Rockbox mode applies when the player is already set to Rockbox
            // or any item has an extension that only Rockbox can play.
            val rockboxMode: String? =
                if (settings.rockboxWithTracks &&
                    (playerType.value == "rockbox" ||
                        items.any { it.fileExtension in RockboxFormats.extensions })
                ) "rockbox" else null

            // For example, if rockboxWithTracks is off, rockboxMode stays null whatever the items'
            // extensions are.
            startProcessingWithDefaults(
                rockboxMode = rockboxMode,
                caches = importOptions,
                leadingPunctuation = items,
                scanned = progress,
                errors = scanned,
                warnings = errors,
                success = warnings,
                context = status,
                database = finished,
                mutableStateFlow = settings,
                message = context,
                message2 = database,
                message3 = importedTracks,
                text = pending,
                eta = skipped,
                bookmark = cancelled,
                skip = importedTracks.value
            )
        }
        // Runs after either branch. If startProcessingWithDefaults throws, this line is not
        // reached and busy stays set.
        busy.value = false
    }
}
