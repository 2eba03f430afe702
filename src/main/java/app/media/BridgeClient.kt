// The artwork bridge: the same outside engine as the photos' under another name; it hands each request on to SyncEngine
// (a stand-in itself), which lays out and writes the iPod's ArtworkDB.
package app.media

import android.content.Context
import org.json.JSONObject

class BridgeClient(val context: Context) {
    /** The bridge's answer: its JSON and the files it returned. */
    class Answer(val json: JSONObject, val files: List<Pair<String, ByteArray>>)

    /** Runs [request] on the engine; a new ArtworkDB comes back last among the files, as Artwork/ArtworkDB. */
    suspend fun call(request: JSONObject, body: ByteArray, files: List<Pair<String, ByteArray>>): Answer {
        val result = SyncEngine.getInstance(context).runSync(request, body, files)
        return Answer(result.summary, result.sidecars + listOfNotNull(result.database?.let { "Artwork/ArtworkDB" to it }))
    }

    companion object {
        @Volatile
        @JvmField
        var instance: BridgeClient? = null
    }
}
