package app.media

import org.json.JSONObject

// The names ValueMapper's jobs give the classes they work on.

/** Ends the player screen's effect: the pending sync is cleared and the player reloaded when nothing plays. */
typealias EffectDisposer = ResetDisposable

/** An album of the cover search, as its list rows hold it. */
typealias AlbumItem = ArtworkQuery

/** A picked track, known by its name. */
class TrackItem(val name: String)

/** An Emby listing item's name. */
internal val JSONObject.name: String get() = optString("Name")

/** A Plex listing item's title. */
internal val JSONObject.title: String get() = optString("title")

/** The items of an Emby listing with [extraParams], each made by [mapper]. */
fun <T> EmbyClient.Companion.fetchItems(client: EmbyClient, extraParams: Map<String, String>, mapper: (JSONObject) -> T?): ArrayList<T> =
    items(client, extraParams, mapper)
