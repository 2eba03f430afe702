package app.media

import org.json.JSONObject

/** The bundled station catalog (assets/radio/catalog.json: countries and stations by country), for offline use; null without it. */
object RadioCatalog {
    fun json(): JSONObject? = runCatching {
        MediaUtils2.appContext?.assets?.open("radio/catalog.json")?.use { JSONObject(it.readBytes().decodeToString()) }
    }.getOrNull()
}
