package app.media

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf

/** Status lines for long jobs (exports): shown as a toast; [activeExport] holds the running export. */
object StatusMessages {
    val activeExport = mutableStateOf<Any?>(null)

    /** The running export's songs copied and its songs in all, for its progress; null while none runs. */
    val exportingNow = mutableStateOf<Pair<Int, Int>?>(null)

    fun show(message: String) {
        val context = MediaUtils2.appContext ?: return
        Handler(Looper.getMainLooper()).post { Localizer.showToast(context, message) }
    }
}
