package app.media

import org.json.JSONObject

/** What the covers step uploads: the bridge's manifest, the files by name, the ArtworkDB it started from and the .ithmb files kept. */
data class ArtworkPlan(
    val manifest: JSONObject,
    val uploads: List<Pair<String, ByteArray>>,
    val artworkDb: ByteArray,
    val existingFiles: Map<String, ByteArray>,
)
