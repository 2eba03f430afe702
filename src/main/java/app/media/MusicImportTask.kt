/*
 * A suspendable job with three modes, chosen by the constructor. Mode 0 shows a page title for 4
 * seconds, and only after consuming a one-shot flag. Mode 1 polls the controller's probes on a
 * timer and always ends with finishProbe. Mode 2 scans a folder for imports, wraps a result
 * message in a one-row menu page and hands it to the controller. Only the fields set by the chosen
 * constructor are non-null, and the !! in each branch depends on that.
 */
package app.media

import com.zalvimex.studio.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MusicImportTask private constructor(
    private val mode: Int,
    private val title: String?,
    private val activity: MainActivity?,
    private val controller: LibraryController?,
    private val reportResult: Int,
    private val args: Map<*, *>?
) {

    constructor(title: String?, activity: MainActivity) : this(0, title, activity, null, 0, null)

    constructor(controller: LibraryController, reportResult: Int, args: Map<*, *>) :
        this(2, null, null, controller, reportResult, args)

    constructor(controller: LibraryController) : this(1, null, null, controller, 0, null)

    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                val activity = activity!!
                // Nothing is shown without a title or while the activity reports syncing.
                if (title == null || MainActivity.isSyncingState(activity)) return
                if (!StorageHelper.confirmDelete.value) return
                // Clearing the flag makes it one-shot, so a second call does nothing until the
                // flag is set again.
                StorageHelper.setConfirmDelete(false)
                activity.setNavVisible(false)
                activity.setPageTitle(title)
                // Each call takes a new rotation number. If calls A and B take 5 and 6, A wakes to
                // find 6 and leaves B's title in place.
                val rotation = activity.lastRotation + 1
                activity.lastRotation = rotation
                delay(4000L)
                // Clear the title only if no newer title was shown meanwhile
                if (rotation == activity.lastRotation) {
                    activity.setPageTitle(null)
                }
            }
            1 -> {
                val controller = controller!!
                try {
                    // Up to 8 attempts, 1.5 s apart; the fallback is only considered from the third attempt on
                    var attempt = 0
                    while (attempt < 8) {
                        delay(1500L)
                        // Probes run on the IO dispatcher. Attempt 0 tries only probe, attempt 1
                        // adds probeAlternate, and attempts 2 to 7 also check readyState; the
                        // worst case is 8 × 1.5 s = 12 s of waiting.
                        if (withContext(Dispatchers.IO) { controller.probe() }) return
                        if (attempt >= 1 && withContext(Dispatchers.IO) { controller.probeAlternate() }) return
                        if (attempt >= 2 && controller.readyState.current() == true) {
                            withContext(Dispatchers.IO) { controller.applyFallback() }
                            return
                        }
                        attempt++
                    }
                } finally {
                    // NonCancellable lets finishProbe run even when the coroutine is cancelled
                    // during a delay, as well as after an early return.
                    withContext(NonCancellable + Dispatchers.IO) { controller.finishProbe() }
                }
            }
            else -> {
                val controller = controller!!
                val args = args!!
                val imported = controller.importer.scanFolder()
                // A zero reportResult always yields the "no MP3" message, even when scanFolder
                // found files.
                val message = if (reportResult != 0 && imported.isNotEmpty()) {
                    LocaleText.pick("Importati " + imported.size + " brani MP3", "Imported " + imported.size + " MP3 songs", imported.size.toString() + " MP3-nummers geïmporteerd")
                } else {
                    LocaleText.pick("Nessun MP3 trovato nella cartella", "No MP3 found in the folder", "Geen MP3 gevonden in de map")
                }
                val rows = listOf(MenuRow(message, null, null, null, null))
                val page = MenuPage(LocaleText.pick("Musica", "Music", "Muziek"), rows)
                // A missing or non-Int ticket falls back to 0, and a missing or non-String
                // generation falls back to an empty string.
                val ticket = args["ticket"] as? Int ?: 0
                val generation = args["generation"] as? String ?: ""
                controller.showPage(page, ticket, generation)
            }
        }
    }
}
