package app.media

import android.content.Context
import androidx.compose.runtime.Composer
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/** Shared helpers that the app's parts reach through one object. */
object MediaUtils2 {
    /** The application context, set by the first web view or component that starts. */
    @JvmField var appContext: Context? = null

    // --- iPod (issue 8) ---

    /** A disk error while writing, as the message the user sees (nothing was changed). */
    @JvmStatic
    fun wrapIOException(e: java.io.IOException): IpodException = IpodException(ErrorCode.ROCKBOX_UNWRITABLE, e.message ?: e.toString())

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    /** Writes one key of the page's store (SharedPreferences "page_store"); a null value removes it. */
    @JvmStatic fun storePage(key: String, value: String?) {
        val prefs = appContext?.getSharedPreferences("page_store", Context.MODE_PRIVATE) ?: return
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    /** Saves a file the page hands over (a console's save) under the app's files, by its relative name. */
    @JvmStatic fun saveFile(context: Context, name: String, bytes: ByteArray) {
        val file = File(context.filesDir, name)
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
    }

    /** "done / total" in short sizes, e.g. "12.5 MB / 1.2 GB". */
    @JvmStatic fun formatUsage(done: Long, total: Long): String = "${shortSize(done)} / ${shortSize(total)}"

    private fun shortSize(bytes: Long): String {
        if (bytes < 1000) return "$bytes B"
        var value = bytes.toDouble()
        var unit = 0
        while (value >= 1000 && unit < 4) { value /= 1000; unit++ }
        return String.format(Locale.ROOT, if (value < 10) "%.1f %s" else "%.0f %s", value, listOf("B", "KB", "MB", "GB", "TB")[unit])
    }

    /** The welcome flow shown at first start; [onDismiss] runs when it is finished or skipped. */
    @JvmStatic fun WelcomeScreen(onDismiss: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { WelcomeFlow { onDismiss() } }

    /** The welcome-back card: the flow's first look, without buttons. */
    @JvmStatic fun showWelcome(@Suppress("UNUSED_PARAMETER") changed: Int, composer: Composer) = c1.compose(composer) {
        WelcomeItemCard(
            WelcomePageData(
                tr("BENTORNATO", "WELCOME BACK", "WELKOM TERUG"), tr("Il tuo iPod.\nDi nuovo.", "Your iPod.\nAgain.", "Je iPod.\nWeer terug."),
                "", "🎡", androidx.compose.ui.graphics.Color(0xFF0071E3), null, false,
            )
        )
    }

    /** The open-source licences, each opened to its text. */
    @JvmStatic fun OpenSourceLicensesDialog(onDismiss: () -> Any?, composer: Composer, @Suppress("UNUSED_PARAMETER") changed: Int) =
        c1.compose(composer) { LicensesDialog { onDismiss() } }

    /** Copies [input] to [output], reporting the bytes copied so far after each block; cancellable between blocks. */
    @JvmStatic suspend fun copyStream(input: InputStream, output: OutputStream, onProgress: (suspend (Long) -> Unit)? = null): Long {
        val buffer = ByteArray(64 * 1024)
        var copied = 0L
        while (true) {
            coroutineContext.ensureActive()
            val n = input.read(buffer)
            if (n < 0) break
            output.write(buffer, 0, n)
            copied += n
            onProgress?.invoke(copied)
        }
        return copied
    }

    // --- start (issue 6) ---
}
