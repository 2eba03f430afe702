package app.media

/**
 * Byte readers of the file scans (MP4 atoms) and the ID3v1 genre names a "gnre" atom points at; [scan] writes songs
 * as Rockbox files.
 */
object FolderScanner {
    /**
     * Writes [songs] as files on the iPod through [target]'s file layer, each to [root]/artist/album/name.ext (names
     * made safe for FAT), its album's folder picture once as cover.jpg beside it; [playlists] become .m3u8 files
     * in Playlists/ naming the files written. [onWritten] gets each path, [onSkipped] each song that failed,
     * [onProgress] (done, total); [source] reads any existing file to leave alone. Returns the paths written.
     */
    fun scan(
        songs: List<ToWrite>?, playlists: List<PlaylistToWrite>?, target: ConfigHolder?, source: ConfigHolder?,
        onWritten: ((String) -> Unit)?, onSkipped: ((String) -> Unit)?, onProgress: ((Int, Int) -> Unit)?,
        onBytes: ((Long, Long, String) -> Unit)?, root: String?, continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        // Its frame, BackupWriteContinuation, re-enters it on resume.
        val frame = (continuation as? BackupWriteContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: BackupWriteContinuation(this, f7.ContinuationImpl.of(continuation)).also { it.savedScanner = this; it.firstList = songs; it.secondList = playlists; it.firstConfig = target; it.secondConfig = source; it.firstName = root }
        return frameStep(frame.label++, frame, frame.result) { writeSongs(songs, playlists, target, source, onWritten, onSkipped, onProgress, onBytes, root) }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun writeSongs(
        songs: List<ToWrite>?, playlists: List<PlaylistToWrite>?, target: ConfigHolder?, source: ConfigHolder?,
        onWritten: ((String) -> Unit)?, onSkipped: ((String) -> Unit)?, onProgress: ((Int, Int) -> Unit)?,
        onBytes: ((Long, Long, String) -> Unit)?, root: String?,
    ): List<String> {
        val files = target!!.adapter
        val written = ArrayList<String>()
        val byTitle = HashMap<String, String>()
        val covered = HashSet<String>()
        val all = songs.orEmpty()
        all.forEachIndexed { index, song ->
            kotlinx.coroutines.yield()
            val (artistFolder, albumFolder) = LibraryFolders.folderFor(song.artist, song.name, song.album, false,
                listOf("Artista sconosciuto", "Unknown artist", "Onbekende artiest"))
            val folder = (root ?: "Music") + "/" + artistFolder.removePrefix("Music/") + "/" + albumFolder
            var path = "$folder/${LibraryFolders.safe(song.name, "Track")}.${song.extension}"
            var copy = 2
            while (source?.adapter?.exists(path) == true || path in written) path = "$folder/${LibraryFolders.safe(song.name, "Track")} (${copy++}).${song.extension}"
            try {
                files.mkdirs(folder)
                files.openOutputStream(path).use { output ->
                    (song.source as suspend (Any?) -> Any?).invoke(output)
                }
                if (covered.add(folder)) song.folderPicture?.invoke()?.let { files.writeBytes("$folder/cover.jpg", it) }
                written += path
                byTitle[song.name] = path
                onWritten?.invoke(path)
                files.size(path)?.let { onBytes?.invoke(it, it, song.name) }
            } catch (e: java.io.IOException) {
                files.delete(path)
                onSkipped?.invoke(song.name)
            }
            onProgress?.invoke(index + 1, all.size)
        }
        for (playlist in playlists.orEmpty()) {
            val lines = playlist.entries.mapNotNull { byTitle[it.title] }.map { "/$it" }
            if (lines.isEmpty()) continue
            files.mkdirs("Playlists")
            files.writeBytes("Playlists/${LibraryFolders.safe(playlist.name, "Playlist")}.m3u8", (lines.joinToString("\n") + "\n").toByteArray())
        }
        return written
    }

    /** What a raw walk of a volume found: the audio files by path. */
    class Found(val audioFiles: List<String>)

    /**
     * Walks a volume by [list] (the folders and files in a path) down to [maxDepth] levels, keeping the files with an
     * audio extension that [read] can open (a null read means the volume does not answer); [skip] names folders left out.
     */
    fun scan(list: (String) -> List<DiskChild>, read: (String) -> Any?, skip: Set<String>?, maxDepth: Int): Found {
        val audio = ArrayList<String>()
        val folders = ArrayDeque(listOf("" to 0))
        while (folders.isNotEmpty()) {
            val (dir, depth) = folders.removeFirst()
            for (child in runCatching { list(dir) }.getOrDefault(emptyList())) {
                val path = if (dir.isEmpty()) child.name else "$dir/${child.name}"
                if (child.isDirectory) {
                    if (depth < maxDepth && skip?.contains(child.name) != true) folders.addLast(path to depth + 1)
                } else if (child.name.substringAfterLast('.', "").lowercase() in IPodSync.audioExtensions && read(path) != null) {
                    audio += path
                }
            }
        }
        return Found(audio)
    }

    fun readUInt8(offset: Int, data: ByteArray): Int = data[offset].toInt() and 0xFF

    fun readInt32BE(offset: Int, data: ByteArray): Int =
        (readUInt8(offset, data) shl 24) or (readUInt8(offset + 1, data) shl 16) or (readUInt8(offset + 2, data) shl 8) or readUInt8(offset + 3, data)

    /** The genre of a "gnre" value: a 16-bit big-endian number, one more than the ID3v1 genre index. */
    fun genreName(raw: String): String {
        val number = raw.fold(0) { acc, c -> (acc shl 8) or (c.code and 0xFF) }
        return GENRES.getOrNull(number - 1) ?: raw
    }

    private val GENRES = listOf(
        "Blues", "Classic Rock", "Country", "Dance", "Disco", "Funk", "Grunge", "Hip-Hop", "Jazz", "Metal", "New Age", "Oldies",
        "Other", "Pop", "R&B", "Rap", "Reggae", "Rock", "Techno", "Industrial", "Alternative", "Ska", "Death Metal", "Pranks",
        "Soundtrack", "Euro-Techno", "Ambient", "Trip-Hop", "Vocal", "Jazz+Funk", "Fusion", "Trance", "Classical", "Instrumental",
        "Acid", "House", "Game", "Sound Clip", "Gospel", "Noise", "AlternRock", "Bass", "Soul", "Punk", "Space", "Meditative",
        "Instrumental Pop", "Instrumental Rock", "Ethnic", "Gothic", "Darkwave", "Techno-Industrial", "Electronic", "Pop-Folk",
        "Eurodance", "Dream", "Southern Rock", "Comedy", "Cult", "Gangsta", "Top 40", "Christian Rap", "Pop/Funk", "Jungle",
        "Native American", "Cabaret", "New Wave", "Psychadelic", "Rave", "Showtunes", "Trailer", "Lo-Fi", "Tribal", "Acid Punk",
        "Acid Jazz", "Polka", "Retro", "Musical", "Rock & Roll", "Hard Rock",
    )
}
