/*
 * Builds the Spotify menu. With a fresh access token, it lists up to 20 of the user's playlists,
 * and each item requests its playlist by id. Without a token, it offers connect and search entries
 * instead.
 */
package app.media

import okhttp3.Request
import org.json.JSONObject

class SpotifyPlaylistLoader(val session: SpotifyClient) {
    suspend fun load(): List<MenuItem> {
        // Without a token, offer to connect instead of listing playlists
        val token = session.freshAccessToken() ?: return listOf(
            MenuItem(
                "Connect to Spotify",
                value = "connect",
            ),
            MenuItem("Search", request = mapOf("source" to "spotify", "kind" to "search")),
        )
        return try {
            // A null response body gives an empty menu, not the search fallback.
            val json = session.httpClient.newCall(
                Request.Builder().url("https://api.spotify.com/v1/me/playlists?limit=20")
                    .header(
                        "Authorization",
                        "Bearer $token"
                    ).build()
            ).execute().body?.string() ?: return emptyList()
            // Any exception, such as a network error from execute or a missing "items", "name" or
            // "id" field, leaves only the search entry.
            val items = JSONObject(json).getJSONArray("items")
            (0 until items.length()).map {
                val obj = items.getJSONObject(it)
                MenuItem(
                    obj.getString("name"),
                    request = mapOf(
                        "source" to "spotify",
                        "kind" to "playlist",
                        "id" to obj.getString("id")
                    ),
                )
            }
        } catch (e: Exception) {
            // On failure, fall back to a search entry
            listOf(MenuItem("Search", request = mapOf("source" to "spotify", "kind" to "search")))
        }
    }
}
