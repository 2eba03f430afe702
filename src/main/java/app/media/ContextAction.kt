package app.media

import android.content.Context
import com.zalvimex.studio.MainActivity

/** Kind 4: the alarm radio's + shows the page's Radio, where a station is heard and starred (☆) to be offered here. */
class ContextAction(private val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() {
        (context as? MainActivity)?.studioModel?.sendRemote("radio")
    }
}
