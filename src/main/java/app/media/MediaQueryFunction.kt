/*
 * Packs several query-driven operations into one Function1 keyed by kind, each applying query to
 * the argument it is given. The operations remove or look up a StreamSink key, match a
 * comma-separated JSON field or a track's text fields, and feed a compose scope. Other kinds build
 * Emby or Plex requests for albums, songs, searches and playlist items. The argument's type must
 * match kind, or the cast throws ClassCastException.
 */
package app.media

import java.util.Locale
import org.json.JSONArray
import app.media.SourceTrack as TrackEntry

class MediaQueryFunction(val query: String, val kind: Int) : Function1<Any?, Any?> {
    /**
     * The bridge argument is not stored; this constructor always selects the track-text match of
     * kind 4.
     */
    constructor(bridge: IpodWebBridge, query: String) : this(query, 4)

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val streamSink = value as StreamSink
                streamSink.remove(query)
                return Unit
            }
            1 -> {
                val streamSink = value as StreamSink
                return streamSink.containsKey(query)
            }
            2 -> {
                val serverItem = value as JSONArray
                // Entry 4 is split on commas, and each piece is trimmed and lowercased with
                // Locale.ROOT, then compared exactly with query, so query must already be
                // lowercase: "Rock, Jazz" matches "jazz" but not "Jazz".
                return serverItem.optString(4)
                    .split(*arrayOf(","), ignoreCase = false).any { raw -> raw.trim().lowercase(Locale.ROOT) == query }
            }
            3 -> {
                val composeScope = value as i2.u_2
                i2.s_2.d(query, composeScope)
                i2.s_2.e(composeScope, 0)
                return Unit
            }
            4 -> {
                val entry = value as TrackEntry
                val title = entry.title
                val artist = entry.artist
                val album = entry.album
                // Only the track fields are normalized; query is searched case-sensitively as
                // given, and one matching field out of the three is enough.
                return listOf(title, artist, album).any { IpodWebBridge.normalizeSearchText(it).contains(query, false) }
            }
            5 -> {
                val yk1 = value as EmbyClient
                return yk1.fetchItems(mapOf("IncludeItemTypes" to "MusicAlbum", "Recursive" to "true", "AlbumArtistIds" to query, "SortBy" to "ProductionYear,SortName"), yk1::album)
            }
            6 -> {
                val al1 = value as PlexClient
                val path = "library/metadata/$query/children"
                return PagedFetcher.fetchPaged(
                    1000,
                    ResultFetcher(al1, path, emptyMap(), al1::album, 3)
                )
            }
            7 -> {
                val yk1 = value as EmbyClient
                return yk1.searchSongs(query)
            }
            8 -> {
                val al1 = value as PlexClient
                return al1.searchSongs(query)
            }
            9 -> {
                val yk1 = value as EmbyClient
                val params: MutableMap<String, String> = mutableMapOf("userId" to yk1.userId)
                val path = "Playlists/$query/Items"
                // Unlike the Plex branches, this request sends the client's userId as a parameter.
                return PagedFetcher.fetchPaged(1000, ResultFetcher(yk1, path, params, yk1::song, 2))
            }
            10 -> {
                val al1 = value as PlexClient
                val path = "playlists/$query/items"
                return PagedFetcher.fetchPaged(
                    1000,
                    ResultFetcher(al1, path, emptyMap(), al1::song, 3)
                )
            }
            11 -> {
                val yk1 = value as EmbyClient
                // Map plus lets defaultParams override any of these three keys on a clash.
                return yk1.fetchItems(mapOf("ParentId" to query, "IncludeItemTypes" to "Audio", "Recursive" to "true") + yk1.defaultParams, yk1::song)
            }
            else -> {
                val al1 = value as PlexClient
                // This uses the same children path as kind 6 but maps results with al1::song
                // instead of al1::album.
                val path = "library/metadata/$query/children"
                return PagedFetcher.fetchPaged(
                    1000,
                    ResultFetcher(al1, path, emptyMap(), al1::song, 3)
                )
            }
        }
    }
}
