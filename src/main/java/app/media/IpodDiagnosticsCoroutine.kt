/*
 * Runs IPodConnection operations inside coroutines on the IO dispatcher, so refreshing, USB waits,
 * database reloads and file probes stay off the calling thread. The main path is
 * buildDiagnosticsReport: it takes the selected backend, probes paths through the companion's
 * hasPath, lists the root, reads the database and joins Italian fact lines into one logged string.
 * The photo helpers turn loaded photo records into a PhotoListing of tracks addressed by index, or
 * into a plain id list. The artwork and cleanup helpers walk device.tracks to find albums that
 * need covers and tracks that lack an artist or album.
 */
package app.media

import android.util.Log
import app.media.PhotoTrack as Track
import app.media.Track2 as TrackInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IpodDiagnosticsCoroutine(private val device: IPodConnection) {

    suspend fun refreshDevice() = withContext(Dispatchers.IO) {
        device.refresh()
    }

    suspend fun rescanDevice() = withContext(Dispatchers.IO) {
        device.refresh()
    }

    suspend fun waitForUsbDevice() = withContext(Dispatchers.IO) {
        device.waitForUsb()
    }

    suspend fun openAttachedUsbDevice() = withContext(Dispatchers.IO) {
        device.openAttachedUsb(true)
    }

    /**
     * With no source, the result is only the localized hint. Otherwise each fact is appended to
     * out, and the lines are joined with newlines.
     */
    suspend fun buildDiagnosticsReport(): String = withContext(Dispatchers.IO) {
        val backend = device.source
        if (backend == null) {
            localized("Nessun volume selezionato. Tocca «Scegli iPod» e apri l'iPod nel picker di sistema.", "No volume selected. Tap «Choose iPod» and open the iPod in the system picker.", "Geen volume gekozen. Tik op «Kies iPod» en open de iPod in de systeemkiezer.")
        } else {
            val out = ArrayList<String>()
            val volumeName = device.getVolumeName(backend)
            out += "Volume: ${volumeName.ifBlank { "(senza nome)" }}"
            // ReadyState is labelled as a SAF folder. DeviceState is labelled as a USB-read drive,
            // with its FAT32 or Mac formatting and sector size. Any other backend is labelled as a
            // local folder.
            out += "Tipo: ${when (backend) {
                is ReadyState -> "cartella scelta (SAF)"
                is DeviceState -> {
                    val source = backend.drive
                    "${if (backend.isFat32) "FAT32 che Android non monta" else "formattato per Mac"}," +
                        " letto via USB (${source.deviceName ?: "immagine"}," +
                        " settori da ${source.blockSize} byte)"
                }
                else -> "cartella locale"
            }}"
            val hasControl = hasPath(backend, device, "iPod_Control")
            val hasRockbox = hasPath(backend, device, ".rockbox")
            out += "iPod_Control: ${yesNo(hasControl)}"
            out += ".rockbox (via percorso): ${yesNo(hasRockbox)}"
            // Come lo trova il nostro motore, su questo stesso spazio.
            val topList = device.listChildren("", backend).map { it.name }
            val rockboxListed = topList.any { it == ".rockbox" }
            out += "Cartelle viste nell'elenco: ${topList.size}"
            out += ".rockbox elencata: ${yesNo(rockboxListed)}"
            if (!rockboxListed && hasRockbox) {
                out += "  → Android nasconde la cartella .rockbox negli elenchi: riconosciuta lo stesso"
            }
            // An empty root listing is reported as an expired picker permission.
            if (topList.isEmpty()) {
                out += "  → il volume non restituisce nessun file: la permission del picker è scaduta, riprova con «Scegli iPod»"
            }
            val db = device.readDatabase(backend)
            // The label is iTunesDB when that file exists by path or when no database was read.
            // Only a database read without that file shows as iTunesCDB.
            out += "${if (hasPath(backend, device, "iPod_Control/iTunes/iTunesDB") || db == null) "iTunesDB" else "iTunesCDB"}: " +
                (db?.let { "presente (${it.size} byte, firma schema ${schemaSignature(it)})" } ?: "assente")
            val idx = hasPath(backend, device, "database.idx") ||
                hasPath(backend, device, ".rockbox/database.idx")
            out += "database.idx (Rockbox): ${yesNo(idx)}"
            out += "cartella Music: ${yesNo(hasPath(backend, device, "Music"))}"
            out += "Rockbox riconosciuto: ${yesNo(device.rockboxOnly)}"
            // A model prints as name and code, with " · variant" appended only when variant is
            // non-empty.
            out += "Modello: ${device.model?.let { "${it.name} (${it.code})${if (it.variant.isNotEmpty()) " · ${it.variant}" else "" }" } ?: "nessuno"}"
            out += "Brani trovati: ${device.tracks.size}"
            out += "Scrittura: ${when (device.getPlayableKind()) {
                null -> "non disponibile"
                "rockbox" -> "sì (copia file)"
                else -> "sì (${device.getPlayableKind()})"
            }}"
            // Free space is divided by 1_000_000 and truncated, so 2_500_000 bytes shows as 2 MB.
            // A null session or a null freeSpace gives "non comunicato".
            out += "Spazio libero: ${
                device.makeSession()?.freeSpace()
                    ?.let { "${it.toLong() / 1_000_000} MB" } ?: "non comunicato"
            }"
            // The raw folder scan runs only when no tracks were found. It uses a lister and a
            // reader bound to this backend.
            if (device.tracks.isEmpty()) {
                // Scansione grezza: quanti file audio vede, anche fuori dal database.
                val raw = FolderScanner.scan(
                    { p -> device.listChildren(p, backend) },
                    { p -> device.readAtRaw(backend) },
                    null, 12,
                )
                out += "Scansione grezza: ${raw.audioFiles.size} file audio trovati"
                // The no-audio note appears only when the root has entries but the scan found no
                // audio files.
                if (raw.audioFiles.isEmpty() && topList.isNotEmpty()) {
                    out += "  → il volume ha file ma nessuno audio: mancano i brani"
                }
            }
            out.joinToString("\n").also { Log.i("ConnectedIPod", "DIAGNOSTICA\n$it") }
        }
    }

    suspend fun loadPhotoListing(): PhotoListing? = withContext(Dispatchers.IO) {
        // A refresh happens only when no source is selected yet.
        if (device.source == null) device.refresh()
        val recs = device.loadPhotoRecords().orEmpty()
        // Null or empty records give null rather than an empty listing.
        if (recs.isEmpty()) null else {
            // Each record's position i becomes the track id "ipod:i" and the id query parameter.
            // The URL also carries photosLoadedAt, so it changes whenever that value changes. The
            // same URL is used as the cover.
            val tracks = recs.mapIndexed { i, rec ->
                val src = "https://appassets.androidplatform.net/studio/ipod-photo" +
                    "?id=$i&s=${device.photosLoadedAt}"
                // An empty title falls back to takenAt, which is treated as seconds and multiplied
                // by 1000 for Date: 60 becomes 60_000 ms. Without takenAt, the title is a 1-based
                // label, so i = 2 gives "Foto 3".
                val title = rec.title.ifEmpty {
                    rec.takenAt?.let {
                        java.text.DateFormat.getDateTimeInstance(
                            java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT
                        ).format(java.util.Date(it.toLong() * 1000))
                    } ?: "${localized("Foto", "Photo", "Foto")} ${i + 1}"
                }
                Track(
                    kind = "photo", id = "ipod:$i", source = src, title = title,
                    artist = localized("Foto", "Photo", "Foto"), album = "iPod",
                    cover = src,
                )
            }.toCollection(ArrayList())
            PhotoListing(
                albumName = localized("Foto", "Photos", "Foto's"),
                tracks = tracks,
            )
        }
    }

    suspend fun reloadDatabaseEmpty() = withContext(Dispatchers.IO) {
        device.reloadDatabase(null)
    }

    suspend fun listPhotoIds(): List<Int> = withContext(Dispatchers.IO) {
        // Any exception from loadPhotoRecords, like a null result, ends as an empty list.
        val ids = try {
            device.loadPhotoRecords()?.map { it.id }
        } catch (e: Exception) {
            null
        }
        ids.orEmpty()
    }

    /**
     * For each merged album, the first track with artwork supplies the cover bytes, read once. One
     * ArtworkQuery then targets the ids of the album's tracks lacking artwork. Albums with no
     * artwork, with no track lacking it, or whose cover read returns null add nothing.
     */
    suspend fun buildPhotoArtworkList(): List<Any> = withContext(Dispatchers.IO) {
        val map = device.tracks.associateBy { it.id }
        val out = ArrayList<Any>()
        for (album in TrackMatcher2.mergeAlbums(TrackMatcher2.collectAlbums(device))) {
            // Album track ids missing from device.tracks are dropped here.
            val withArt = album.trackIds.mapNotNull { map[it] }
            val art = withArt.firstOrNull { device.hasArtwork(it) }
            if (art != null) {
                val targets = withArt.filter { !device.hasArtwork(it) }
                if (targets.isNotEmpty()) {
                    device.getCoverArt(art.path)?.let { bytes ->
                        out += ArtworkQuery(
                            AlbumInfo(album.title, album.artist, ArrayList(targets.map { it.id.toInt() }), false),
                            bytes,
                            album.artist,
                            album.title,
                            32,
                        )
                    }
                }
            }
        }
        out
    }

    /**
     * Brani con titolo ma senza artista o album (viene scartato quello che ha
     * come titolo il nome del file). Restituisce quanti sono in tutto e quelli
     * che non stanno in PlaybackState.activeSet.
     */
    suspend fun findCleanupCandidates(): Pair<Int, List<TrackInfo>> = withContext(Dispatchers.IO) {
        val tracks = device.tracks
        // For example, a track with path "Music/song.mp3" and title "song.mp3" is excluded. Tracks
        // with an id of 0 or less are excluded as well.
        val incomplete = tracks.filter { t ->
            !t.isVideo && !t.isPodcast && !t.isAudiobook && !t.isMissing &&
                t.id > 0 && !t.title.isBlank() &&
                t.title != t.path.substringAfterLast('/') &&
                (t.artist.isBlank() || t.album.isBlank())
        }
        val all = incomplete.size
        // The pair holds the count of every incomplete track and the list of only those whose id
        // is not in activeSet.
        val skippable = incomplete.filter { it.id !in PlaybackState.activeSet }
        all to skippable
    }

    private companion object {
        /**
         * DeviceState paths are checked with a filesystem lookup. Other backends query the content
         * resolver for document_id and return true only when the cursor has a first row. A null
         * cursor or any exception yields false.
         */
        fun hasPath(backend: FileBackend, device: IPodConnection, path: String): Boolean =
            if (backend is DeviceState) backend.fileSystem().lookup(path) != null
            else try {
                device.context.contentResolver.query(
                    device.toUri(path, backend), arrayOf("document_id"), null, null, null,
                )?.use { it.moveToFirst() } ?: false
            } catch (e: Exception) {
                false
            }

        /**
         * The negative answer is capitalised so it stands out in the report.
         */
        fun yesNo(value: Boolean) = if (value) "sì" else "NO"
    }
}
