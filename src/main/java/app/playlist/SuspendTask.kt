/*
 * Builds a recording query from the song's normalized title, adding its primary artist only when
 * the artist isn't blank, fetches it with retries, and scores the returned recordings.
 */
package app.playlist

import app.media.Network
import app.media.Song4
import app.media.TrackMatcher2
import app.media.TrackRef
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope

/** Looks [song] up among MusicBrainz's recordings: the best hit, or none with the client's last report ("offline", "MusicBrainz 503"...). */
class SuspendTask(private val song: Song4) : suspend (CoroutineScope) -> TrackRef {
    override suspend fun invoke(scope: CoroutineScope): TrackRef {
        var report = ""
        val title = "recording:${TrackMatcher2.quote(TrackMatcher2.normalizeTitle(song.title))}"
        val query = if (song.artist.isBlank()) title else "$title AND artist:${TrackMatcher2.quote(TrackMatcher2.primaryArtist(song.artist))}"
        // The query is URL-encoded and asks for at most 25 hits; when the fetch gives null, report
        // holds whatever the callback last set, still empty if it never ran.
        val json = Network.fetchWithRetry("${searchUrl}?fmt=json&limit=25&query=${URLEncoder.encode(query, "UTF-8")}") { report = it }
            ?: return TrackRef(null, report)
        return TrackRef(TrackMatcher2.bestMatch(song, json.optJSONArray("recordings")), "")
    }

    /**
     * searchUrl can be reassigned; the query string is appended directly after it.
     */
    companion object {
        /** MusicBrainz's recording search. */
        @JvmField var searchUrl = "https://musicbrainz.org/ws/2/recording/"
    }
}
