package app.media

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/** Syncing the phone's media with the connected iPod. */
object IPodSync {
    // --- iPod ---

    /** Audio files the app can put on an iPod (some after conversion). */
    @JvmField val audioExtensions = setOf("mp3", "m4a", "m4b", "aac", "wav", "aif", "aiff", "flac", "ogg", "oga", "opus")
    @JvmField val videoExtensions = setOf("mp4", "m4v", "mov")
    /** Genres that make a song an audiobook. */
    @JvmField val audiobookKeywords = setOf("audiobook", "audiobooks", "hörbuch", "hörbücher", "audiolibro", "livre audio", "luisterboek")
    /** Files the iPod plays as they are. */
    private val nativeExtensions = setOf("mp3", "m4a", "m4b", "aac", "wav", "aif", "aiff", "mp4", "m4v", "mov")

    /** The same as [loadMediaItem], for a file just downloaded. */
    @JvmStatic
    fun libraryItemFromUri(context: android.content.Context, uri: android.net.Uri): MediaItem2 = loadMediaItem(context, uri)

    /** A song on the iPod as a file to copy elsewhere: its file through IPodFileProvider, with the database's tags. */
    @JvmName("resolveItemMetadataSuspending")
    suspend fun resolveItemMetadata(context: android.content.Context, device: IPodConnection, track: Track2): MediaItem2 =
        framed { resolveItemMetadata(context, device, track, it) }

    /** [resolveItemMetadata] in its frame (ManagerSuspendState), read off the main thread. */
    fun resolveItemMetadata(context: android.content.Context?, device: IPodConnection?, track: Track2?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val resumed = (continuation as? ManagerSuspendState)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: ManagerSuspendState(this, coroutines.Continuation.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                loadMediaItem(context!!, device!!.fileUri(track!!.path, device.mount)).copy(
                    title = track.title, artist = track.artist, album = track.album, genre = track.genre,
                    year = track.stats.year, trackNumber = track.stats.trackNumber, durationMs = (track.duration * 1000).toInt(),
                )
            }
        }
    }

    /** Big-endian unsigned 32-bit field, as MP4 boxes store them. */
    @JvmStatic
    fun readUInt32(offset: Int, bytes: ByteArray): Long = u32BE(offset, bytes)

    /** [length] bytes at [position] of a file, or null when the file ends first. */
    @JvmStatic
    fun readBytes(channel: java.nio.channels.FileChannel, position: Long, length: Int): ByteArray? {
        val buffer = java.nio.ByteBuffer.allocate(length)
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, position + buffer.position()) < 0) return null
        }
        return buffer.array()
    }

    /**
     * The first MP4 box of [type] between [start] and [end]: its offset, header size and total
     * size (a 64-bit size takes a 16-byte header, size 0 runs to [end]).
     */
    @JvmStatic
    fun findAtom(channel: java.nio.channels.FileChannel, type: String, start: Long, end: Long): Triple<Long, Long, Long>? {
        var at = start
        while (at + 8 <= end) {
            val head = readBytes(channel, at, 8) ?: return null
            var size = readUInt32(0, head)
            var header = 8L
            if (size == 1L) {
                val large = readBytes(channel, at + 8, 8) ?: return null
                size = (readUInt32(0, large) shl 32) or readUInt32(4, large)
                header = 16
            } else if (size == 0L) {
                size = end - at
            }
            if (size < header) return null
            if (String(head, 4, 4, Charsets.ISO_8859_1) == type) return Triple(at, header, size)
            at += size
        }
        return null
    }

    /** True while songs are being written to the iPod. */
    @Volatile @JvmField var syncing = false
    /** The running write, which the page can cancel. */
    @JvmField var syncJob: kotlinx.coroutines.Job? = null
    /** Receives the write's events for the page: syncStart, syncProgress and syncDone. */
    @JvmField var trackStore: ((String, org.json.JSONObject) -> Unit)? = null

    @JvmStatic
    fun postSyncEvent(name: String, data: org.json.JSONObject) {
        trackStore?.invoke(name, data)
    }

    /** Whether the connected iPod's library can be changed (for [track], or at all when null). */
    @JvmStatic
    fun canModify(connection: IPodConnection, track: Track2?): Boolean {
        val files = connection.files() ?: return false
        return !connection.locked && connection.family() != "hashab" && files.exists("iPod_Control/Music") &&
            (track == null || !track.isRockbox)
    }

    @JvmStatic
    fun canRemove(connection: IPodConnection, track: Track2?): Boolean = canModify(connection, track)

    /** Tags, size and format of a file or content URI on the phone, as TrackMetadataLoader reads them. */
    @JvmStatic
    fun loadMediaItem(context: android.content.Context, uri: android.net.Uri): IPodImport =
        kotlinx.coroutines.runBlocking { TrackMetadataLoader(uri, context).load() }

    /**
     * Changes the iPod's library. Of [names] (paths on the iPod) and the songs of [trackIds], a Rockbox file joins the
     * Apple library and an Apple song is copied out as a Rockbox file (FolderScanner.scan, under Music); the songs of
     * [removedIds] (but not of [keepIds]) go with their files; [paths] (files or content URIs on the phone, or picked
     * items added as they are: their tags and kind as given, a podcast episode as a podcast) are copied into
     * iPod_Control/Music and put in [playlistName] when given; each picture of [addedIds] becomes the cover of its songs.
     * The database is written and checked to read back; an iPod with the SQLite library (nano 5G) gets it rewritten too
     * ([IpodWriteJob]). [onProgress] gets (done, total), [onError] the failure's text. [tag], [online], [force] and
     * [verbose] come from the screens and change nothing in this write.
     */
    @JvmName("syncToDeviceSuspending")
    suspend fun syncToDevice(
        context: android.content.Context, device: IPodConnection, trackIds: List<*> = emptyList<Any?>(), names: List<String> = emptyList(),
        tag: String? = null, playlistName: String? = null, addedIds: List<*> = emptyList<Any?>(), removedIds: List<Number> = emptyList(),
        keepIds: List<*> = emptyList<Any?>(), paths: List<*> = emptyList<Any?>(), online: Boolean = false, force: Boolean = false,
        onError: ((String) -> Unit)? = null, verbose: Boolean = false, onProgress: ((Int, Int) -> Unit)? = null,
    ): Unit = framed {
        syncToDevice(context, device, trackIds, names, tag, playlistName, addedIds, removedIds, keepIds, paths, online, force, onError, verbose, onProgress, it)
    }

    /** [syncToDevice] in its frame (SyncContinuation2), which re-enters it on resume. */
    fun syncToDevice(
        context: android.content.Context?, device: IPodConnection?, trackIds: List<*>?, names: List<String>?, tag: String?, playlistName: String?,
        addedIds: List<*>?, removedIds: List<Number>?, keepIds: List<*>?, paths: List<*>?, online: Boolean, force: Boolean,
        onError: ((String) -> Unit)?, verbose: Boolean, onProgress: ((Int, Int) -> Unit)?, continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        val resumed = (continuation as? SyncContinuation2)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: SyncContinuation2(this, f7.ContinuationImpl.of(continuation))
        return enterFrame(frame, resumed != null, frame.result) {
            changeLibrary(context!!, device!!, trackIds!!, names!!, playlistName, addedIds!!, removedIds!!, keepIds!!, paths!!, onError, onProgress)
        }
    }

    private suspend fun changeLibrary(
        context: android.content.Context,
        device: IPodConnection,
        trackIds: List<*>,
        names: List<String>,
        playlistName: String?,
        addedIds: List<*>,
        removedIds: List<Number>,
        keepIds: List<*>,
        paths: List<*>,
        onError: ((String) -> Unit)?,
        onProgress: ((Int, Int) -> Unit)?,
    ) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val keep = keepIds.map { (it as Number).toLong() }.toSet()
        val gone = removedIds.map { it.toLong() }.filter { it !in keep }
        if (trackIds.isEmpty() && names.isEmpty() && addedIds.isEmpty()) return@withContext writeLibrary(context, device, paths, playlistName, gone, onError, onProgress)
        try {
            val ids = trackIds.map { (it as Number).toLong() }.toSet()
            val moving = device.tracks.filter { it.path in names || it.id in ids }
            val toApple = moving.filter { it.isRockbox }
            val toRockbox = moving.filter { !it.isRockbox }
            val total = moving.size
            val adapter = if (moving.isEmpty()) null else device.makeSession() ?: throw IpodException(ErrorCode.NO_IPOD)
            // Each song is read through the file layer into the cache first, under its own name, and copied from there.
            val cache = java.io.File(context.cacheDir, "ipod-move").apply { deleteRecursively() }
            val local = moving.withIndex().associate { (index, track) ->
                track to java.io.File(java.io.File(cache, index.toString()).apply { mkdirs() }, track.path.substringAfterLast('/')).also { file ->
                    adapter!!.openInputStream2(track.path).use { input -> file.outputStream().use { input.copyTo(it) } }
                }
            }
            if (toRockbox.isNotEmpty()) {
                val songs = toRockbox.map { track ->
                    val item = loadMediaItem(context, android.net.Uri.fromFile(local.getValue(track)))
                    ToWrite(track.title, track.artist, track.album, item.fileExtension, null, LibraryTask(context, item, null, 5))
                }
                framed<List<String>> { FolderScanner.scan(songs, null, ConfigHolder(adapter!!), ConfigHolder(adapter), null, onError, onProgress, null, "Music", it) }
            }
            if (toApple.isNotEmpty() || gone.isNotEmpty() || paths.isNotEmpty()) {
                writeLibrary(context, device, toApple.map { local.getValue(it).path } + paths, playlistName, gone, null) { done, _ ->
                    onProgress?.invoke(toRockbox.size + done, total + paths.size)
                }
            }
            cache.deleteRecursively()
            if (addedIds.isNotEmpty()) {
                @Suppress("UNCHECKED_CAST")
                val covers = (addedIds as List<Pair<List<Number>, ByteArray>>).map { (tracks, picture) -> tracks.map { it.toInt() } to picture }
                writeCovers(context, device, emptyList(), emptyList(), covers)
            }
        } catch (e: Exception) {
            onError?.invoke(e.message ?: e.toString())
            throw e
        }
    }

    /**
     * Each picture of [covers] (by its songs' ids) and each cover embedded in a song of [media] (whose ids are [mediaIds])
     * becomes its songs' cover: [IpodSync.planArtwork] renders them in the iPod's formats, the engine writes them into the
     * ArtworkDB and the songs link to their images.
     */
    private suspend fun writeCovers(
        context: android.content.Context, device: IPodConnection, media: List<IPodImport>, mediaIds: List<Long>, covers: List<Pair<List<Int>, ByteArray>>,
    ) {
        val files = device.files() ?: throw IpodException(ErrorCode.NO_IPOD)
        val bridge = BridgeClient.instance ?: BridgeClient(context)
        val plan = framed<ArtworkPlan?> { IpodSync().planArtwork(context, files, bridge, media, covers, IPodPhotoWriter.modelKey(device), it) }
        if (plan == null) android.util.Log.i("IPodCovers", "${covers.size} covers not written: no artwork layout for this iPod")
        else {
            // A song's own cover names its songs by their place in media: the engine and the links take their ids.
            val planned = plan.manifest.getJSONArray("covers")
            for (n in 0 until planned.length()) planned.getJSONObject(n).optJSONArray("tracks")?.let { tracks ->
                planned.getJSONObject(n).put("existing", org.json.JSONArray((0 until tracks.length()).map { mediaIds[tracks.getInt(it)] }))
            }
            // The engine writes the plan's covers into the ArtworkDB; its files go to the iPod, the database last.
            val songs = JSONObject(device.tracks.associate { it.id.toString() to it.dbId })
            val answer = bridge.call(plan.manifest.put("action", "artwork").put("songs", songs), plan.artworkDb, plan.uploads)
            files.makeDirs("iPod_Control/Artwork")
            for ((name, bytes) in answer.files) files.write("iPod_Control/$name", bytes)
            // Each cover's songs link to its image: (image id, picture bytes) by track id.
            val ids = answer.json.getJSONArray("ids")
            val links = HashMap<Long, Pair<Int, Int>>()
            for (n in 0 until ids.length()) planned.getJSONObject(n).let { cover ->
                val tracks = cover.getJSONArray("existing")
                for (i in 0 until tracks.length()) links[tracks.getLong(i)] = ids.getInt(n) to cover.getInt("sourceSize")
            }
            val db = device.editableDatabase()
            db.tracks.replaceAll { track ->
                val (image, size) = links[track.id] ?: return@replaceAll track
                track.copy(stats = track.stats.copy(hasArtwork = true, artworkSize = size, mhiiLink = image))
            }
            device.writeDatabase(db)
        }
    }

    /** The Sound Check of the song at [uri]: its iTunNORM's first value, found in its moov as TrackMetadataLoader finds it (0 without one). */
    private fun soundCheck(context: android.content.Context, uri: android.net.Uri): Long = runCatching {
        context.contentResolver.openFileDescriptor(uri, "r")!!.use { pfd ->
            java.io.FileInputStream(pfd.fileDescriptor).channel.use { ch ->
                val moov = findAtom(ch, "moov", 0, ch.size())!!
                val text = String(readBytes(ch, moov.first, moov.third.toInt())!!, Charsets.ISO_8859_1)
                Regex("iTunNORM.{4}data.{8} ?([0-9A-Fa-f]{8})", RegexOption.DOT_MATCHES_ALL).find(text)!!.groupValues[1].toLong(16)
            }
        }
    }.getOrDefault(0L)

    /** [syncToDevice]'s write of [paths] (into [playlistName] when given), as the callers that count with a [listener] call it. */
    suspend fun syncToDevice(
        context: android.content.Context, device: IPodConnection, paths: List<*> = emptyList<Any?>(), playlistName: String? = null,
        listener: ((Int, Int) -> Unit)?, onError: ((String) -> Unit)? = null,
    ) = syncToDevice(context, device, playlistName = playlistName, paths = paths, onError = onError, onProgress = listener)

    /** One library write at a time: a write waits for the one before it, whose database it reads. */
    private val libraryWrite = kotlinx.coroutines.sync.Mutex()

    /** [syncToDevice]'s write of the Apple library: [gone] leaves, [paths] come in (into [playlistName] when given). */
    private suspend fun writeLibrary(
        context: android.content.Context, device: IPodConnection, paths: List<*>, playlistName: String?, gone: List<Long>,
        onError: ((String) -> Unit)?, listener: ((Int, Int) -> Unit)?,
    ) = libraryWrite.withLock { kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val files = device.files() ?: throw IpodException(ErrorCode.NO_IPOD)
        if (!files.exists("iPod_Control/Music")) throw IpodException(ErrorCode.NO_MUSIC_TREE)
        if (!canModify(device, null)) throw IpodException(ErrorCode.UNSUPPORTED_MODEL)
        syncing = true
        syncJob = coroutineContext[kotlinx.coroutines.Job]
        postSyncEvent("syncStart", org.json.JSONObject().put("progress", 0))
        try {
            val db = device.editableDatabase()
            for (track in db.tracks.filter { it.id in gone }) files.delete(track.path)
            db.tracks.removeAll { it.id in gone }
            db.playlists.replaceAll { (name, ids) -> name to ids.filter { it !in gone } }
            val added = ArrayList<Long>()
            val items = ArrayList<IPodImport>()
            val random = java.security.SecureRandom()
            val sources = paths.map { if (it is IPodImport) it.uri.toString() to it else it.toString() to null }
            sources.forEachIndexed { done, (path, given) ->
                kotlinx.coroutines.yield()
                val uri = if (path.contains("://")) android.net.Uri.parse(path) else android.net.Uri.fromFile(java.io.File(path))
                val item = given ?: loadMediaItem(context, uri)
                if (item.fileExtension !in nativeExtensions) throw IpodException(ErrorCode.BAD_FORMAT, item.name)
                val folder = "iPod_Control/Music/F%02d".format(random.nextInt(50))
                var target: String
                do {
                    target = folder + "/" + (1..4).map { 'A' + random.nextInt(26) }.joinToString("") + "." + item.fileExtension
                } while (files.exists(target))
                files.makeDirs(folder)
                val input = context.contentResolver.openInputStream(uri) ?: throw java.io.FileNotFoundException(path)
                val size = if (item.size > 0) item.size else java.io.File(uri.path ?: "").length()
                input.use { files.writeStream(target, size, it) }
                val id = db.nextId()
                db.tracks += Track2(
                    target, id, random.nextLong(), item.title, item.artist, item.album, item.genre, item.durationMs / 1000.0,
                    if (item.kind == "video") 2 else if (item.kind == "podcast") 4 else if (item.genre.lowercase() in audiobookKeywords) 8 else 1, false,
                    TrackStats(dateAdded = System.currentTimeMillis() / 1000 + 2082844800L, year = item.year, trackNumber = item.trackNumber, size = size, soundCheck = soundCheck(context, uri)),
                )
                added += id
                items += item
                listener?.invoke(done + 1, sources.size)
                // The song's copy is its share of the copying stretch (0.3 to 0.85), said with the bytes it took.
                ProgressReporter2({ detail, progress -> postSyncEvent("syncProgress", org.json.JSONObject().put("progress", progress).put("detail", detail)) }, item.title, size, done, sources)(size)
            }
            if (playlistName != null && added.isNotEmpty()) {
                val index = db.playlists.indexOfFirst { it.first == playlistName }
                if (index >= 0) db.playlists[index] = playlistName to (db.playlists[index].second + added)
                else db.playlists += playlistName to added
            }
            device.writeDatabase(db)
            // The songs' covers (each one's embedded cover, an episode's show cover) go into the ArtworkDB.
            val showCovers = items.zip(added).filter { it.first.podcast?.coverPath != null }.groupBy({ it.first.podcast!!.coverPath!! }, { it.second.toInt() })
            writeCovers(context, device, items, added, showCovers.map { (path, ids) -> ids to java.io.File(path).readBytes() })
            if (files.exists(ITDB_DIR + "/Library.itdb")) {
                val write = IpodWriteJob(
                    db.name, device, db.tracks, emptyList<Any?>(), false, db.playlists, db.tracks.filter { it.id in added },
                    context, ITDB_DIR, ProgressReporter(0, Unit, Unit), emptyList<Any?>(), "iPod_Control/Artwork", false, true, null,
                )
                @Suppress("UNCHECKED_CAST")
                kotlinx.coroutines.coroutineScope(write as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
            }
            // The run's counts (SyncResult) are what syncDone says.
            val result = SyncResult(added.size, gone.size)
            postSyncEvent("syncDone", org.json.JSONObject().put("ok", true).put("added", result.added).put("removed", result.removed))
        } catch (e: Exception) {
            onError?.invoke(e.message ?: e.toString())
            postSyncEvent("syncDone", org.json.JSONObject().put("ok", false).put("message", e.message))
            throw e
        } finally {
            syncing = false
            syncJob = null
        }
    } }

    /** [playlist] written on the iPod: the songs it held by their id, the [added] ones by their title and artist, in its order. */
    suspend fun writePlaylist(device: IPodConnection, playlist: PlaylistSpec, added: List<IPodImport>) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        val db = device.editableDatabase()
        val ids = playlist.nodes.mapNotNull { node ->
            if (node.kind == 2) node.id.toLong()
            else added.getOrNull(node.index)?.let { song -> db.tracks.lastOrNull { it.title == song.title && it.artist == song.artist }?.id }
        }
        db.playlists += playlist.name to ids
        device.writeDatabase(db)
    }

    /** Where a nano 5G keeps its SQLite library (Library, Locations and Dynamic.itdb). */
    const val ITDB_DIR = "iPod_Control/iTunes/iTunes Library.itlp"

    /** The iPod's On-The-Go playlist files (iPod_Control/iTunes/OTGPlaylistInfo*) in name order, with their bytes. */
    @JvmStatic
    fun readPlaylistFiles(adapter: FileSystemAdapter): List<Pair<String, ByteArray?>> =
        adapter.listNames("iPod_Control/iTunes").filter { it.startsWith("OTGPlaylistInfo") }.sortedWith(comparators.NaturalOrder.NATURAL as Comparator<String>)
            .map { it to adapter.readBytes("iPod_Control/iTunes/$it") }

    /** A picked video's title with its size (unless [offline]), as the preparation lists it. */
    @JvmStatic
    fun describeVideoFormat(context: android.content.Context, request: IPodImport, offline: Boolean): String {
        val size = if (offline) null else IPodVideoConverter.getVideoSize(context, request.uri)
        return if (size == null) request.title else "${request.title} · ${size.first}×${size.second}"
    }

    /** [syncToDevice] for a [source] of files and a [target] iPod (and playlist), in its frame (HashingSuspend); [listener] hears (done, total). */
    @JvmStatic
    fun sync(source: SyncSource?, target: SyncTarget?, listener: ((Int, Int) -> Unit)?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val resumed = (continuation as? HashingSuspend)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
        val frame = resumed ?: HashingSuspend(continuation)
        return enterFrame(frame, resumed != null, frame.result) {
            syncToDevice(source!!.context, target!!.device, paths = source.paths, playlistName = target.playlistName, onProgress = listener)
        }
    }

    /** Writes [retags] into the iPod's library: the names and numbers given replace the stored ones; the files are not touched. */
    suspend fun writeRetags(device: IPodConnection, retags: List<Retag>) = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        if (retags.isEmpty()) return@withContext
        val byId = retags.associateBy { it.trackId.toLong() }
        val db = device.editableDatabase()
        db.tracks.replaceAll { track ->
            val tags = byId[track.id] ?: return@replaceAll track
            track.copy(
                title = tags.title ?: track.title, artist = tags.artist ?: track.artist, album = tags.album ?: track.album,
                genre = tags.genre ?: track.genre,
                stats = track.stats.copy(
                    albumArtist = tags.albumArtist ?: track.stats.albumArtist, year = tags.year ?: track.stats.year,
                    trackNumber = tags.trackNumber ?: track.stats.trackNumber, discNumber = tags.disc ?: track.stats.discNumber,
                ),
            )
        }
        device.writeDatabase(db)
    }

    /**
     * Sorts the menus of an iPod that keeps the nano's library (iTunes Library.itlp) again: [sortMode] "visible" sorts
     * by the names as shown, any other by iTunes' sort names (ItdbWriter). The songs' locations do not change, so
     * their signature (Locations.itdb.cbk) stays the iPod's own.
     */
    suspend fun resortLibrary(context: android.content.Context, device: IPodConnection, sortMode: String) =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            val files = device.files() ?: throw IpodException(ErrorCode.NO_IPOD)
            val folder = ITDB_DIR
            val locations = files.read("$folder/Locations.itdb")
            val signature = files.read("$folder/Locations.itdb.cbk")
            val written = writeLibraryFiles(
                java.io.File(context.cacheDir, "resort"), { files.read("$folder/$it") }, ArrayList(), ArrayList(), ArrayList(), ArrayList(),
                sortMode, false,
            ) { bytes -> if (signature != null && bytes.contentEquals(locations)) signature else throw IpodException(ErrorCode.HASH_NEEDS_FWGUID) }
            for ((name, bytes) in written) files.write("$folder/$name", bytes as ByteArray)
        }

    /** The user's wording for a disk error met while writing, or null when there is none. */
    @JvmStatic
    fun describeSyncError(detail: String): String? = when {
        "not ejected properly" in detail -> Strings.localized(
            "L’iPod non è stato espulso bene dall’ultimo computer: per sicurezza non lo modifico. Collegalo a un computer, lascia che controlli il disco, espellilo e riprova.",
            "The iPod was not ejected properly from the last computer: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.",
            "De iPod is niet goed uitgeworpen bij de laatste computer: voor de veiligheid wordt hij niet gewijzigd. Sluit hem aan op een computer, laat die de schijf controleren, werp hem uit en probeer opnieuw.",
        )
        "reported errors" in detail -> Strings.localized(
            "Il disco dell’iPod va controllato: per sicurezza non lo modifico. Collegalo a un computer, lascia che controlli il disco, espellilo e riprova.",
            "The iPod’s disk needs checking: to keep it safe, it is not changed. Connect it to a computer, let it check the disk, eject it and try again.",
            "De schijf van de iPod moet worden gecontroleerd: voor de veiligheid wordt hij niet gewijzigd. Sluit hem aan op een computer, laat die de schijf controleren, werp hem uit en probeer opnieuw.",
        )
        "volume is locked" in detail -> Strings.localized(
            "Il disco dell’iPod è bloccato in sola lettura.",
            "The iPod’s disk is locked read-only.",
            "De schijf van de iPod is vergrendeld (alleen-lezen).",
        )
        "too scattered" in detail -> Strings.localized(
            "Lo spazio libero sull’iPod è troppo frammentato per questo file: nulla è stato cambiato.",
            "The free space on the iPod is too scattered for this file: nothing was changed.",
            "De vrije ruimte op de iPod is te versnipperd voor dit bestand: er is niets veranderd.",
        )
        "stopped answering" in detail || "USB" in detail -> Strings.localized(
            "L’iPod non risponde via USB: staccalo e ricollegalo.",
            "The iPod does not answer over USB: unplug it and plug it in again.",
            "De iPod reageert niet via USB: koppel hem los en sluit hem opnieuw aan.",
        )
        else -> null
    }

    // --- conversion ---

    // --- playback and sources ---

    // --- alarm, widget, car, dock, cast ---

    // --- backup, photos, stats, scrobbling, dialogs ---

    /** A scan or restore is running; [stopping] asks it to end after the current file. */
    @Volatile @JvmField var scanning = false
    @Volatile @JvmField var stopping = false

    // --- start ---

    /**
     * The picked [items] (IPodImport) made ready for the iPod of [connection], one after another (LoadContinuation3's
     * step): a video becomes an H.264 .m4v for the Apple library ([prepareVideoFile]) or, with [rockbox], an
     * MPEG file for Rockbox; [session] hears how far it is. Answers the files, through [continuation] when it suspends.
     */
    @JvmStatic
    fun convertVideoItems(connection: IPodConnection?, items: List<*>?, session: ProgressReporter?, rockbox: Boolean, continuation: kotlin.coroutines.Continuation<Any?>): Any? =
        suspend {
            items.orEmpty().mapIndexed { index, item ->
                item as IPodImport
                session?.reportState(index.toDouble() / items!!.size, item.name)
                if (!rockbox || item.kind != "video") prepareVideoFile(connection!!, item)
                else framed<java.io.File> { IpodSync().transcodeVideo(connection!!.context, item.uri, item.name, false, {}, it) }.let {
                    item.copy(uri = android.net.Uri.fromFile(it), name = it.name, size = it.length(), fileExtension = "mpg")
                }
            }
        }.startCoroutineUninterceptedOrReturn(continuation)
}
