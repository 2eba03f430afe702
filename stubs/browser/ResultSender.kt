// Stand-in: a media browser's pending answer (MediaBrowserService.Result) under the name the browse block gives it.
package browser

import android.media.browse.MediaBrowser
import android.service.media.MediaBrowserService

class ResultSender(private val result: MediaBrowserService.Result<List<MediaBrowser.MediaItem>>) {
    @Suppress("UNCHECKED_CAST")
    fun send(items: MutableList<Any?>) = result.sendResult(items as List<MediaBrowser.MediaItem>)
}
