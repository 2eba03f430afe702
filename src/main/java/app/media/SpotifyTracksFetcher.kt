/*
 * Fetches up to 50 saved tracks with a single blocking request and passes the status code and body
 * to the client's parser. A missing token, a missing body or any exception yields an empty list.
 */
@file:Suppress("DEPRECATION_ERROR")

package app.media

import okhttp3.Request

suspend fun SpotifyTracksFetcher(client: SpotifyClient): List<SourceTrack> {
    val token = client.accessToken ?: return emptyList()
    return try {
        // Saved tracks (library)
        val request = Request.Builder()
            .url("https://api.spotify.com/v1/me/tracks?limit=50")
            .header("Authorization", "Bearer $token")
            .build()
        // execute() blocks the calling coroutine's thread until the response arrives.
        val response = client.httpClient.newCall(request).execute()
        val responseBody = response.body() ?: return emptyList()
        val body = responseBody.string() ?: return emptyList()
        client.parseTracks(response.code(), body)
    } catch (_: Exception) {
        emptyList()
    }
}
