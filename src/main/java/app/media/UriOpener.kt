package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a link in the app that shows it, usually the browser. */
class UriOpener(private val context: Context) {
    fun open(uri: Uri) {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
