package app.media

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.playlistTransfer(
    songs: List<MtpPairs>,
    context: Context,
    playlist: app.media.NamedAction,
    callback: (List<MediaItem>, PlaylistSpec) -> Unit,
    progress: MutableState<String?>,
    resultStatus: MutableState<String?>,
) {

    val name = playlist.name
    val items = ArrayList<MediaItem>()
    val livePlaylist = ArrayList<RatedNode>()

    var progressCount = 0

    // This counts duplicate URIs too, while progressCount rises once per distinct URI, so the
    // shown count can end below the total.
    var progressTotal = songs.count { it.rating == null }
    val remoteIds = hashMapOf<String, Int>()
    var skipped = 0
    try {
        for (song in songs) {
            // Cancellation throws here, and the finally block still clears progress.
            ensureActive()
            val itemId = song.rating

            val key = song.track.uriString
            // A song with a rating goes in by that value without loading anything.
            if (itemId != null) {
                livePlaylist.add(RatedNode(itemId, 0, 2))
            } else {
                // each distinct URI is loaded only once
                var index = remoteIds[key]
                if (index == null) {
                    progressCount++
                    val item = try {
                        progress.value = Localizer.pick(
                            "Preparo $progressCount di $progressTotal…",
                            "Preparing $progressCount of $progressTotal…",
                            "Voorbereiden $progressCount van $progressTotal…",
                        )
                        val uri = Uri.parse(key)
                        IPodSync.loadMediaItem(context, uri)
                    } catch (e: Exception) {
                        // A failed URI is not stored in remoteIds, so a repeat of it is loaded
                        // again and counted again.
                        skipped++
                        continue
                    }

                    items.add(item)
                    index = items.size - 1
                    remoteIds[key] = index
                }
                livePlaylist.add(RatedNode(0, index, 1, ))
            }
        }
    } finally {
        progress.value = null
    }

    // With nothing usable, only the status is set and callback is never called.
    if (livePlaylist.isEmpty()) {
        resultStatus.value = Localizer.pick(
            "Nessuno di questi brani si può mettere sull’iPod.",
            "None of these songs can go on the iPod.",
            "Geen van deze nummers kan op de iPod.",
        )
        return
    }
    if (skipped > 0) {
        Log.i("PlaylistsToIPod", "«" + name + "»: " + skipped + " songs left out (unreadable)")
    }

    callback(items, PlaylistSpec(name.trim(), livePlaylist))
}
