package app.media

import org.json.JSONObject

/**
 * Result of a run: its summary, the optional database bytes and the sidecar files.
 */
internal data class Output(
    val summary: JSONObject,
    val database: ByteArray?,
    val sidecars: List<Pair<String, ByteArray>>
)
