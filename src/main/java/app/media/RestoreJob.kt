/*
 * Runs a restore from a backup Uri while keeping the UI and the web track store informed. It
 * announces syncStart, copies files on Dispatchers.IO through a ProgressReporter, and reloads the
 * root library on IO. A cancelled run reports its partial count and stops there. Otherwise it
 * checks the song count and posts the final message.
 */
package app.media

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RestoreJob(
    private val context: Context,
    private val device: Ipod,
    private val uri: Uri,
    private val options: Set<Source>,
    private val device2: DeviceSelector?,
    private val root: ISystem,
    private val restoring: MutableState<Boolean>,
    private val preview: MutableState<BackupPreview?>,
    private val progress: MutableState<String?>,
    private val busy: MutableState<Boolean>,
    private val backing: MutableState<Boolean>,
    private val result: MutableState<String?>,
) {
    suspend fun execute() {
        restoring.value = false

        IPodSync.trackStore?.invoke(
            "syncStart",
            JSONObject().put("progress", 0).put("detail", t("Ripristino…", "Restoring…", "Herstellen…"))
        )

        val reporter = ProgressReporter(preview, progress, null, 1)
        // restore returns a pair holding the count of files copied and the count of files skipped
        // because they were already present.
        val counts = withContext(Dispatchers.IO) {
            restore(context, uri, device, options, device2, reporter)
        }
        val copied = counts.first
        val skipped = counts.second
        var msg = t(
            "$copied file ripristinati, $skipped già presenti",
            "$copied files restored, $skipped already there",
            "$copied bestanden hersteld, $skipped al aanwezig",
        )

        // The reload also runs after a cancellation, so the library reflects any files already put
        // back.
        withContext(Dispatchers.IO) { root.reload() }

        // On cancellation the message goes to progress rather than result. busy and backing are
        // cleared before returning.
        if (RestoreControl.cancelled) {
            msg = t(
                "Ripristino interrotto: $copied file rimessi. Per completarlo ripeti il ripristino.",
                "Restore stopped: $copied files put back. Restore again to finish.",
                "Herstel gestopt: $copied bestanden teruggezet. Herstel opnieuw om het af te maken.",
            )

            IPodSync.trackStore?.invoke("syncDone", JSONObject().put("ok", false).put("cancelled", true).put("message", msg))
            busy.value = false
            progress.value = msg
            setFlag(backing, false)
            return
        }

        // Only when SYSTEM was restored is the library size compared with device.tracks. For
        // example, 1200 against 1200 gives "Library as before: 1200 songs", while 1180 against
        // 1200 gives "Warning: 1180 songs instead of 1200".
        if (Source.SYSTEM in options) {
            val was = root.music.size
            val wasNot = device.tracks
            msg = if (was == wasNot) {
                t(
                    "Libreria come prima: $was brani",
                    "Library as before: $was songs",
                    "Bibliotheek zoals eerst: $was nummers",
                )
            } else {
                t(
                    "Attenzione: $was brani invece di $wasNot",
                    "Warning: $was songs instead of $wasNot",
                    "Waarschuwing: $was nummers in plaats van $wasNot",
                )
            }
        }

        IPodSync.trackStore?.invoke("syncDone", JSONObject().put("ok", true).put("message", msg))

        // The eject reminder is appended to every successful message.
        result.value = msg + t(
            ". Espelli l’iPod prima di scollegarlo.",
            ". Eject the iPod before unplugging it.",
            ". Werp de iPod uit voordat je hem loskoppelt.",
        )
    }
}
