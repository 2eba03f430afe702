package app.media

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf

/** Status lines for long jobs (exports): shown as a toast; [activeExport] holds the running export. */
object StatusMessages {
    val activeExport = mutableStateOf<Any?>(null)

    fun show(message: String) {
        val context = MediaUtils2.appContext ?: return
        Handler(Looper.getMainLooper()).post { Localizer.showToast(context, message) }
    }
}
