/*
 * Searches the Spotify Web API for tracks matching a free-text query, using the connected user's
 * token, and maps up to ten results into SpotifyTrack values. Every outcome is wrapped in a
 * Result. A missing token, an empty body, a 401 reply or any thrown exception becomes a failure
 * instead of escaping to the caller.
 */
package app.media

import java.net.URLEncoder

import okhttp3.Request

import org.json.JSONObject

/**
 * Ricerca tracce su Spotify con il token dell'utente connesso.
 */
class SpotifyTrackSearch(private val client: SpotifyClient) {

    suspend operator fun invoke(query: String): Result<List<SpotifyTrack>> {
        // Without a token, the search fails before any network call is made.
        val token = client.getAccessToken()
            ?: return Result.failure(Exception("Not connected to Spotify"))
        
        return try {
            val encodedQuery = URLEncoder.encode(query, "UTF-8")
            // URLEncoder turns spaces into '+', so "rock and roll" becomes "rock+and+roll".
            // Results are limited to ten tracks from the IT market.
            val url = "https://api.spotify.com/v1/search?q=$encodedQuery&type=track&limit=10&market=IT"
            
            val request = Request.Builder()
                .url(url)
                .header("Authorization", "Bearer $token")
                .build()
                
            val response = client.httpClient.newCall(request).execute()
            val body = response.body?.string() ?: return Result.failure(Exception("Empty response"))

            // A 401 blanks the stored access token under that key before the call fails.
            if (response.code == 401) {
                client.prefs.putString("spotify_access_token", null)
                return Result.failure(Exception("Spotify session expired"))
            }

            val json = JSONObject(body)
            // Any other error reply lacks tracks or items, so these lookups throw, and the catch
            // turns that into a failure.
            val items = json.getJSONObject("tracks").getJSONArray("items")
            val tracks = mutableListOf<SpotifyTrack>()
            for (i in 0 until items.length()) {
                val item = items.getJSONObject(i)
                val artists = item.getJSONArray("artists")
                val artistName = if (artists.length() > 0) artists.getJSONObject(0).getString("name") else ""
                // Only the first artist is kept, and a track with no artists gets an empty name. A
                // missing or JSON-null preview_url becomes a Kotlin null.
                tracks.add(
                    SpotifyTrack(
                        id = item.getString("id"),
                        name = item.getString("name"),
                        artist = artistName,
                        album = item.getJSONObject("album").getString("name"),
                        previewUrl = if (item.isNull("preview_url")) null else item.getString("preview_url"),
                        uri = item.getString("uri")
                    )
                )
            }
            Result.success(tracks)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
