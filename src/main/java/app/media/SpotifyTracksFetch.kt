/*
 * Fetches the tracks of one Spotify playlist with the client's bearer token and passes the status
 * code and body to parseTracks. A missing token, a missing body or any exception gives an empty
 * list.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.media

import okhttp3.Request

class SpotifyTracksFetch(val client: SpotifyClient, val playlistId: String) {
    suspend operator fun invoke(): List<Any?> {
        val token = client.getAccessToken() ?: return emptyList()
        return try {
            // Only the first 50 entries are requested.
            val response = client.httpClient.newCall(Request.Builder().url("https://api.spotify.com/v1/playlists/$playlistId/tracks?limit=50").header("Authorization", "Bearer $token").build()).execute()
            val body = response.body()?.string() ?: return emptyList()
            client.parseTracks(response.code(), body)
        } catch (e: Exception) { emptyList() }
    }
}
