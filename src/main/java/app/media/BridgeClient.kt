// Stand-in: the artwork bridge that lays out an iPod's ArtworkDB; this build has none, so every call fails and the covers step is skipped.
package app.media

import android.content.Context
import java.io.IOException
import org.json.JSONObject

class BridgeClient(val context: Context) {
    /** The bridge's answer: its JSON and the files it returned. */
    class Answer(val json: JSONObject, val files: List<Pair<String, ByteArray>>)

    fun call(request: JSONObject, body: ByteArray, files: List<Pair<String, ByteArray>>): Answer =
        throw IOException("No artwork bridge in this build")

    companion object {
        @Volatile
        @JvmField
        var instance: BridgeClient? = null
    }
}
