/*
 * Answers one browse request by choosing a handler from the source string, then hands the
 * resulting ApiResult to the host along with the request id and tag. Most sources delegate
 * straight to a host service. The "files" source is built here from the imported track list. It
 * lists songs, albums or artists, narrows a group to its tracks, and offers a two-step removal
 * menu whose entries carry the next source and kind in their params.
 */
package app.media

import app.ui2.LibraryTask
import app.media.ItemsGroup
import app.ui.Strings
import app.ui.TrackEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SourceLoader(
    private val source: String,
    private val host: IpodWebBridge,
    private val params: Map<String, Any?>,
    private val requestId: Int,
    private val tag: String,
) { suspend fun run() {
        val mediaStore = host.mediaStore
        val device = host.device
        val radio = host.radio
        // Every branch yields an ApiResult, and an unknown source yields a FailureResult, so the
        // single deliverResult call below covers all requests.
        val result: ApiResult = when (source) {
            "radioRecents" -> radio.browse(mapOf("kind" to "recents"))
            "radioFavorites" -> radio.browse(mapOf("kind" to "favorites"))
            "radio" -> radio.browse(params)
            "toggleFavorite" -> {
                radio.toggleFavorite(params)
                host.mainHandler.post(PlayerActionRunnable(host, 6))
                Strings.notifySourceChanged("radio")
                // The request itself gets back only an empty group; the toggle is otherwise
                // signalled through the posted action and the change notice above.
                ItemsGroup("", emptyList())
            }
            "local" -> host.localLibrary.browse(params)
            "youtube" -> {
                // A missing or non-string query becomes an empty string, and that empty string is
                // still searched.
                val q = (params["query"] as? String).orEmpty()
                // On success each item becomes a "youtube" SourceTrack with a null uri; on failure
                // the exception is dropped in favour of a localized message.
                host.youtubeSource.search(q).fold(
                    onSuccess = { items ->
                        Songs(null, items.map { SourceTrack("youtube", it.id, null, it.title, it.channel) })
                    },
                    onFailure = { FailureResult(Strings.localized("Ricerca non riuscita", "Search failed", "Zoeken mislukt")) },
                )
            }
            "server" -> host.playback.browse(params)
            "files" -> filesResult(host.importedTracks, params)
            "spotify" -> host.spotifyAuth.browse(params)
            "device" -> device.browse(params)
            "library" -> host.resolveSearch(params)
            "podcast" -> host.podcast.browse(params)
            "gallery", "media" -> {
                val kind = params["kind"] as? String ?: "photos"
                // Photos come from the device first; the media store is the fallback.
                val fromDevice = if (kind == "photos" && device.hasPhotos) {
                    withContext(Dispatchers.IO) { device.loadPhotos() }
                } else {
                    null
                }
                // The media store is used when the kind is not photos, when the device has no
                // photos, or when the device load returns null.
                fromDevice ?: withContext(Dispatchers.IO) { mediaStore.load(kind) }
            }
            else -> FailureResult("Unknown source: $source")
        }
        host.deliverResult(result, requestId, tag)
    }

    private suspend fun filesResult(library: ImportedTrackLibrary, params: Map<String, Any?>): ApiResult {
        val kind = params["kind"] as? String ?: "songs"
        // lazy means list() is only called by branches that read it, so "removeDo" and unknown
        // kinds never load the list.
        val all by lazy { library.list() }
        fun noFiles() = Strings.localized("Nessun file importato", "No imported files", "Geen geïmporteerde bestanden")
        when (kind) {
            "songs" -> return if (all.isEmpty()) FailureResult(noFiles())
            else Songs("Imported", all.map { SourceTrack("local", it.id, it.uri, it.title, it.artist, it.album, it.duration) })
            "albums", "artists" -> {
                // Names are made distinct, then sorted case-insensitively with the root locale;
                // for example, albums "b", "A" and "" sort as "", "A", "b". The empty name stays
                // its own group.
                val groups = (if (kind == "artists") all.map { it.artist } else all.map { it.album }).distinct().sortedBy { it.lowercase(java.util.Locale.ROOT) }
                if (groups.isEmpty()) return FailureResult(noFiles())
                return ItemsGroup(null, groups.map {
                    TrackEntity(
                        title = it.ifEmpty { if (kind == "artists") Strings.localized("Artista sconosciuto", "Unknown artist", "Onbekende artiest") else Strings.localized("Album sconosciuto", "Unknown album", "Onbekend album") },
                        params = mapOf("source" to "files", "kind" to if (kind == "artists") "artist" else "album", "id" to it),
                    )
                })
            }
            "artist", "album" -> {
                // The group name is matched exactly, so the "" id sent by an unknown-artist or
                // unknown-album entry selects tracks whose field is empty.
                val id = params["id"] as? String ?: ""
                val group = all.filter { if (kind == "artist") it.artist == id else it.album == id }
                    .sortedBy { it.title.lowercase(java.util.Locale.ROOT) }
                return if (group.isEmpty()) FailureResult(noFiles())
                else Songs(null, group.map { SourceTrack("local", it.id, it.uri, it.title, it.artist, it.album, it.duration) })
            }
            // Asks for confirmation before removing an imported file.
            "removeAsk" -> {
                val id = params["id"] as? String ?: ""
                // This only checks that the id still exists; nothing is removed here.
                all.firstOrNull { it.id == id } ?: return FailureResult(
                    Strings.localized("Già rimosso", "Already removed", "Al verwijderd")
                )
                // Only the first entry carries params; the second has none and serves as a note.
                return ItemsGroup(null, listOf(
                    TrackEntity(
                        title = Strings.localized("Rimuovi", "Remove", "Verwijderen"),
                        params = mapOf("source" to "files", "kind" to "removeDo", "id" to id),
                    ),
                    TrackEntity(
                        title = Strings.localized("Il file originale resta dov’era.",
                            "The original file stays where it was.",
                            "Het originele bestand blijft waar het was."),
                    ),
                ))
            }
            "remove" -> return if (all.isEmpty()) FailureResult(noFiles())
            else ItemsGroup(null, all.sortedBy { it.title.lowercase(java.util.Locale.ROOT) }.map {
                TrackEntity(
                    title = it.title, subtitle = it.artist.ifEmpty { null },
                    params = mapOf("source" to "files", "kind" to "removeAsk", "id" to it.id),
                )
            })
            "removeDo" -> return withContext(Dispatchers.IO) {
                LibraryTask.run(params, library)
            }
            else -> return FailureResult("Unknown request")
        }
    }
}
