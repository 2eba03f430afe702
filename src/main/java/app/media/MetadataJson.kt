package app.media

import org.json.JSONObject

/** Text fields of MusicBrainz's JSON answers. */
object MetadataJson {
    /** The text under [key] of [json], "" when it has none. */
    @JvmStatic fun text(key: String, json: JSONObject): String = if (json.isNull(key)) "" else json.optString(key, "")
}
