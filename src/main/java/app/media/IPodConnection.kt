package app.media

import android.content.Context
import kotlin.coroutines.Continuation

/** The connection to an iPod: USB mass storage or a folder the user picked. */
class IPodConnection(@JvmField val context: Context) {
    // --- iPod ---

    /** The open volume's files; null while no iPod is open. */
    @JvmField var handle: IpodFiles? = null
    /** The songs and videos of the iPod's library, in database order. */
    @JvmField var tracks: List<Track2> = emptyList()
    @JvmField var photoRecords: ArrayList<Any?>? = null
    /** Device names already seen on USB, with the time each was first seen. */
    @JvmField val seenDevices = HashMap<String, Long>()
    var info: IpodInfo? = null
    var model: DetectedModel? = null
    var state = ConnectionState.NONE
        private set
    /** The last status line for the user. */
    var status: String? = null
        private set
    /** A locked iPod is read, never written. */
    var locked = false
    /** Counts library changes, so a snapshot can tell it is stale. */
    var revision = 0
        private set
    /** The database as last read or written; a write checks the iPod still holds it. */
    var databaseBytes: ByteArray? = null
        private set

    fun isConnected(): Boolean = handle != null

    /** Whether songs can be added: the iPod is open and its library writable. */
    val isSyncCapable: Boolean get() = getPlayableKind() != null

    fun files(): IpodFiles? = handle

    fun setState(state: ConnectionState, message: String?) {
        if (state == ConnectionState.OPEN && this.state != ConnectionState.OPEN) connectedSince = System.currentTimeMillis()
        if (state != ConnectionState.OPEN && this.state == ConnectionState.OPEN) {
            connectedBefore += System.currentTimeMillis() - connectedSince
        }
        this.state = state
        status = message
        onChange?.invoke()
    }

    fun setStatus(message: String) {
        status = message
        onChange?.invoke()
    }

    /** Told of every change of state or status; set by the page's model. */
    @JvmField var onChange: (() -> Any?)? = null

    /** Told the message to show once the iPod has been unmounted; set by the page's model. */
    @JvmField var onUnmountMessage: ((String) -> Unit)? = null

    /** Told when the library on the iPod changed; set by the page's model. */
    @JvmField var listener: ((Any?) -> Unit)? = null

    /** Cover art read from the iPod, by album key. */
    @JvmField var artwork: MutableMap<String, ByteArray>? = null

    private var connectedSince = 0L
    private var connectedBefore = 0L

    /** How long iPods have been open in this run, in milliseconds. */
    val connectedMillis: Long
        get() = connectedBefore + if (state == ConnectionState.OPEN) System.currentTimeMillis() - connectedSince else 0L

    /** Whether the iPod holds photos of its own (a Photo Database with pictures). */
    val photosOnDevice: Boolean get() = !photoRecords.isNullOrEmpty()
    val hasPhotos: Boolean get() = photosOnDevice

    /** The iPod's photos as page image addresses. */
    fun loadPhotos(): ApiResult = ItemsGroup("Photos", photoRecords.orEmpty().indices.map {
        MenuItem("${it + 1}", null, null, "https://appassets.androidplatform.net/studio/ipod-photo?id=$it")
    })

    /** The photo [id] (its place in [photoRecords]) as JPEG: its largest RGB565 thumbnail in Photos/Thumbs. */
    fun getPhoto(id: Int): ByteArray? {
        val record = (photoRecords?.getOrNull(id) as Pair<*, *>?)?.second as ByteArray? ?: return null
        val thumb = images(record).firstOrNull()?.thumbnails?.filter { it.size == it.width * it.height * 2 }?.maxByOrNull { it.size } ?: return null
        val pixels = makeSession()?.let { readRange(it.backend, "Photos/Thumbs/${thumb.fileName}", thumb.offset.toLong(), thumb.size) } ?: return null
        val bitmap = android.graphics.Bitmap.createBitmap(thumb.width, thumb.height, android.graphics.Bitmap.Config.RGB_565)
        bitmap.copyPixelsFromBuffer(java.nio.ByteBuffer.wrap(pixels))
        return jpeg(bitmap)
    }

    /**
     * The cover of a song ([id]: its path or its id) as JPEG, from the iPod's ArtworkDB: the largest thumbnail of the image the
     * song links to, decoded by BitmapCache through ArtworkLookup; kept in [artwork].
     */
    fun getCoverArt(id: String): ByteArray? = artwork?.get(id) ?: run {
        val track = tracks.firstOrNull { it.path == id || it.id.toString() == id }?.takeIf { it.stats.hasArtwork } ?: return null
        val files = makeSession() ?: return null
        val image = files.readBytes("iPod_Control/Artwork/ArtworkDB")?.let { images(it) }?.firstOrNull { it.id == track.stats.mhiiLink } ?: return null
        val thumb = image.thumbnails.maxByOrNull { it.width * it.height } ?: return null
        val bitmap = BitmapCache(ArtworkLookup(files.backend, this)).decodeBitmap(Variant(thumb.fileName, thumb.offset.toLong(), thumb.size, thumb.width, thumb.height))
        bitmap?.let { jpeg(it) }?.also { (artwork ?: HashMap<String, ByteArray>().also { artwork = it })[id] = it }
    }

    /** The images of a Photo Database or ArtworkDB ([db], or one image's record), with their thumbnails, as MetadataTagReader reads its records. */
    private fun images(db: ByteArray): List<PhotoImage> {
        val images = ArrayList<PhotoImage>()
        val reader = MetadataTagReader(kotlin.jvm.internal.Ref.ObjectRef(), db, kotlin.jvm.internal.Ref.ObjectRef(), images)
        fun walk(start: Int, end: Int) {
            var at = start
            while (at + 12 <= end && FrameUtils.readFourCc(at, db).startsWith("mh")) {
                val tag = FrameUtils.readFourCc(at, db)
                val header = FrameUtils.readInt32LE(at + 4, db)
                // A list's third field counts its items, which follow its header; any other record's is its whole length.
                val length = if (tag in setOf("mhli", "mhla", "mhlf")) header else FrameUtils.readInt32LE(at + 8, db)
                if (header < 12 || length < header || at + length > end) return
                reader(tag, at, length)
                walk(at + header, at + length)
                at += length
            }
        }
        walk(0, db.size)
        return images
    }

    private fun jpeg(bitmap: android.graphics.Bitmap): ByteArray =
        java.io.ByteArrayOutputStream().also { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /** The page's request for the iPod's library, read off the main thread in its frame (MapContinuation, [handleRequest]). */
    suspend fun browse(params: Map<String, Any?>): ApiResult = framed { handleRequest(params, it) }

    /**
     * The iPod's own library for the page, by "kind": songs, videos, albums and artists as menus,
     * and one album's or artist's songs ("album"/"artist" with "id").
     */
    fun request(params: Map<String, Any?>): ApiResult {
        if (!isConnected()) return FailureResult(localize("Nessun iPod collegato", "No iPod connected", "Geen iPod aangesloten"))
        val id = params["id"] as? String
        return when (val kind = params["kind"] as? String ?: "songs") {
            "albums", "artists" -> {
                val group = if (kind == "albums") Track2::album else Track2::artist
                ItemsGroup(if (kind == "albums") "Albums" else "Artists", tracks.filter { !it.isVideo }.map(group).distinct().sortedWith(comparators.NaturalOrder.NATURAL as Comparator<String>).map {
                    MenuItem(it, mapOf("source" to "device", "kind" to kind.dropLast(1), "id" to it))
                })
            }
            "album" -> Songs(id, songs(tracks.filter { !it.isVideo && it.album == id }))
            "artist" -> Songs(id, songs(tracks.filter { !it.isVideo && it.artist == id }))
            "videos" -> Songs("Videos", songs(tracks.filter { it.isVideo }))
            "photos" -> loadPhotos()
            else -> Songs("Songs", songs(tracks.filter { !it.isVideo }))
        }
    }

    private fun songs(list: List<Track2>): List<SourceTrack> = list.map {
        SourceTrack("ipod", it.id.toString(), fileUri(it.path, mount).toString(), it.title, it.artist, it.album, it.duration, null, it.isVideo)
    }

    /** The write family: legacy, video, classic, nano or hashab; "" when the model is unknown. */
    fun family(): String = model?.family.orEmpty()

    val isFifthGen: Boolean get() = model?.generation == "nano5g"

    fun isSeventhGen(): Boolean = model?.generation == "nano7g"

    /** How songs are added: the family for the Apple database, "rockbox" for files only, null when it can't be written. */
    fun getPlayableKind(): String? = when {
        handle == null || locked -> null
        databaseBytes != null && family().isNotEmpty() -> family()
        databaseBytes != null -> "legacy"
        handle?.exists(".rockbox") == true -> "rockbox"
        else -> null
    }

    /**
     * Reads the library from the open iPod: the model from SysInfo, the songs from [db] or, when
     * it is null, from iPod_Control/iTunes/iTunesDB. A volume without one has no library.
     */
    fun reloadDatabase(db: ByteArray?) {
        val files = handle ?: throw IpodException(ErrorCode.NO_IPOD)
        setState(ConnectionState.OPENING, status)
        val sysInfo = files.read("iPod_Control/Device/SysInfo")?.toString(Charsets.UTF_8).orEmpty()
        val fields = sysInfo.lines().mapNotNull { line -> line.split(':', limit = 2).takeIf { it.size == 2 }?.let { it[0].trim() to it[1].trim() } }.toMap()
        model = fields["ModelNumStr"]?.let { DetectedModel.of(it) }
        val bytes = db ?: files.read(ITUNES_DB)
        val parsed = bytes?.let { ITunesDB.parse(it) }
        databaseBytes = bytes
        tracks = (parsed?.tracks?.toList() ?: emptyList()).let { it + rockboxFiles(files, it) }
        artwork = null
        info = IpodInfo(
            name = parsed?.name ?: "iPod",
            serial = fields["pszSerialNumber"] ?: fields["SerialNumber"].orEmpty(),
            generation = model?.generation.orEmpty(),
            modelId = model?.generation.orEmpty(),
            source = if (model != null) "SysInfo" else "",
        )
        revision++
        setState(ConnectionState.OPEN, status)
        listener?.invoke(revision)
    }

    /** A copy of the library to change and hand to [writeDatabase]; throws when the iPod's database changed since it was read. */
    fun editableDatabase(): ITunesDB {
        requireUnchanged(handle ?: throw IpodException(ErrorCode.NO_IPOD))
        return databaseBytes?.let { ITunesDB.parse(it) } ?: ITunesDB.empty(info?.name ?: "iPod")
    }

    private fun requireUnchanged(files: IpodFiles) {
        if (!files.read(ITUNES_DB).contentEquals(databaseBytes)) throw IpodException(ErrorCode.ITUNES_DB_CHANGED)
    }

    /** Writes [db] as the iPod's database, reads it back to check it, and makes it the library. */
    fun writeDatabase(db: ITunesDB) {
        val files = handle ?: throw IpodException(ErrorCode.NO_IPOD)
        requireUnchanged(files)
        val bytes = db.toBytes()
        files.makeDirs("iPod_Control/iTunes")
        files.write(ITUNES_DB, bytes)
        val back = files.read(ITUNES_DB)
        if (back == null || !back.contentEquals(bytes) || ITunesDB.parse(back).tracks.size != db.tracks.size) {
            throw IpodException(ErrorCode.VERIFY_FAILED)
        }
        reloadDatabase(back)
    }

    init {
        current = this
    }

    /** Renames the iPod: its name is the name of the database's main playlist. */
    fun rename(name: String) {
        val db = editableDatabase()
        db.name = name.trim().take(63)
        writeDatabase(db)
    }

    /** The authority IPodFileProvider serves the open iPod's files under. */
    val mount: String get() = context.packageName + ".ipodfiles"

    /** A content URI for a file of the open iPod, served by IPodFileProvider. */
    fun fileUri(path: String, mount: String): android.net.Uri =
        android.net.Uri.Builder().scheme("content").authority(mount).path(path.trimStart('/')).build()

    /** Text in the user's language. */
    fun localize(it: String, en: String, nl: String): String = Localizer.localized(it, en, nl)

    /** The same as [isConnected], for the callers that read it as a property. */
    @get:JvmName("isConnectedNow")
    val isConnected: Boolean get() = isConnected()

    val deviceInfo: IpodInfo? get() = info

    fun modelFamily(): String = family()

    /** A locked iPod can't be renamed either. */
    val renameLocked: Boolean get() = locked

    fun photoList(): List<Any?>? = photoRecords

    /** The open iPod's file layer (a FileSystemAdapter, typed by the caller); null when none is open. */
    @Suppress("UNCHECKED_CAST")
    fun <T> fileSystem(): T? = handle?.layer as T?

    /** The songs and videos of the library, as the page loads list them. */
    val items: List<Track2> get() = tracks

    /** The songs and videos of the library, as the restore counts them. */
    val music: List<Track2> get() = tracks

    /** Reads the open iPod's library again. */
    fun reload() {
        if (handle != null) reloadDatabase(null)
    }

    fun refresh() = reload()

    /** Where the iPod sheet's opening stands. */
    var pickerStep = SheetState.NONE
        private set

    fun setStep(step: SheetState, message: String) {
        pickerStep = step
        setStatus(message)
    }

    /** Asks the user to choose the iPod (the folder picker or Android's USB permission); set by the page's model. */
    @JvmField var onAuthorize: (() -> Unit)? = null

    /** Whether an Apple device is on USB that the app may not open yet. */
    fun needsPermission(): Boolean {
        val usb = context.getSystemService(android.hardware.usb.UsbManager::class.java) ?: return false
        return usb.deviceList.values.any { it.vendorId == 0x5AC && !usb.hasPermission(it) }
    }

    /** The folder picked for the iPod earlier that the app may still open, or null. */
    @JvmName("folderPicked")
    suspend fun pickFolder(): android.net.Uri? = framed { pickFolder(it) }

    /** [pickFolder] in its frame, ServerContinuation, which re-enters it on resume. */
    fun pickFolder(continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? ServerContinuation)?.takeIf { it.signState < 0 }?.also { it.signState -= Int.MIN_VALUE }
            ?: ServerContinuation(this, coroutines.Continuation.of(continuation)).also { it.connection = this }
        return frameStep(frame.signState++, frame, frame.result) {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                context.contentResolver.persistedUriPermissions.firstOrNull { it.isReadPermission && it.isWritePermission }?.uri
            }
        }
    }

    /** Reads the library again on the IO dispatcher while [loading] is raised. */
    suspend fun requestMusic(loading: androidx.compose.runtime.MutableState<*>) {
        @Suppress("UNCHECKED_CAST") val flag = loading as androidx.compose.runtime.MutableState<Boolean>
        flag.value = true
        try {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { reload() }
        } finally {
            flag.value = false
        }
    }

    /** The iPod's FireWire GUID from SysInfo, or "" when it has none. */
    fun guid(): String = handle?.read("iPod_Control/Device/SysInfo")?.toString(Charsets.UTF_8)?.lineSequence()
        ?.firstOrNull { it.startsWith("FirewireGuid:") }?.substringAfter(':')?.trim().orEmpty()

    /** The songs of the library (videos left out). */
    val songs: List<Track2> get() = tracks.filter { !it.isVideo }

    /** How many songs lack an artist or album, and those that can still be looked up (titled, not looked up yet). */
    fun findMissingTags(): Pair<Int, List<Track2>> {
        val missing = songs.filter { it.artist.isBlank() || it.album.isBlank() }
        return missing.size to missing.filter { it.title.isNotBlank() && it.trackId !in PlaybackState.activeSet }
    }

    /** The open iPod's music files by name, to read them back; null while none is open. */
    fun fileSource(): MusicFiles? = handle?.let { MusicFiles(it) }

    /** Rockbox is installed beside the Apple library, so songs can go to either player. */
    val rockboxWithTracks: Boolean get() = databaseBytes != null && handle?.exists(".rockbox") == true

    // --- conversion ---
    private val thumbnails = HashMap<Int, CoverImageAtQuality>()

    /** The cover thumbnail last made at JPEG [quality], or null. */
    fun cachedThumbnail(quality: Int): CoverImageAtQuality? = thumbnails[quality]

    /** The iPod's first album cover as JPEG at [quality], kept for [cachedThumbnail]; null without artwork. */
    fun makeThumbnail(quality: Int): CoverImageAtQuality? {
        val bytes = artwork?.values?.firstOrNull() ?: return null
        val bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        val out = java.io.ByteArrayOutputStream()
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, quality.coerceIn(0, 100), out)
        return out.toByteArray().also { thumbnails[quality] = it }
    }

    // --- playback and sources ---

    fun coverArt(id: String): ByteArray? = getCoverArt(id)

    /** The authority the open iPod's files are served under, as the players name it. */
    val root: String get() = mount

    fun contentUri(path: String, root: String): android.net.Uri = fileUri(path, root)

    // --- alarm, widget, car, dock, cast ---

    // --- backup, photos, stats, scrobbling, dialogs ---

    /** The nano 5G and later keep a compressed iTunesCDB that the photo writer must leave consistent. */
    val dbNeedsRewrite: Boolean get() = handle?.exists("iPod_Control/iTunes/iTunesCDB") == true

    // --- start ---

    /** The label the screen shows for the iPod: the one given to it, else its name. */
    val deviceLabel: String? get() = info?.let { it.label.ifEmpty { it.name } }

    /** Busy while the iPod is opened or songs are written to it. */
    val isBusy: Boolean get() = state == ConnectionState.OPENING || IPodSync.syncing

    /** What is being written to the iPod now, for the screen's progress; null when nothing is. */
    val transfer: String? get() = if (IPodSync.syncing) status else null

    // The iPod's colours on the page: shell colour, finish and the chosen base|wheel, per iPod (see Customizer).
    val colorPrefs: android.content.SharedPreferences by lazy { context.getSharedPreferences("ipod_colors", Context.MODE_PRIVATE) }

    /** The key the connected iPod's chosen colours are kept under; null while none is known. */
    fun colorKey(): String? = info?.serial?.takeIf { it.isNotEmpty() }?.let { "colors.$it" }

    /** The chosen base and wheel colours of the connected iPod. */
    val savedModel: Pair<String, String>?
        get() = colorKey()?.let { colorPrefs.getString(it, null) }?.split('|')?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

    /** The finish chosen for the connected iPod in the sheet, kept for it; null while none was chosen. */
    var finish: String?
        get() = colorKey()?.let { colorPrefs.getString("$it.finish", null) }
        set(value) { colorKey()?.let { colorPrefs.edit().putString("$it.finish", value).apply() } }

    fun setColor(color: String) {
        colorPrefs.edit().putString("shell", color).apply()
    }

    /** The design the page made for the connected iPod ({model, design}); null while no iPod is known. */
    fun designFile(): java.io.File? = info?.serial?.takeIf { it.isNotEmpty() }?.let { java.io.File(context.filesDir, "designs/$it.json") }

    // The bin and the clear: removed songs wait in the bin (IpodSync's Trash.json) with their files for 30 days.

    /** The songs in the iPod's bin. */
    fun bin(): List<TrackEntry> = handle?.let { IpodSync.readTrash(it) }.orEmpty()

    /** Takes the songs [ids] out of the library into the bin; their files stay until the bin lets them go. */
    fun removeToBin(ids: Collection<Long>) {
        val files = handle ?: throw IpodException(ErrorCode.NO_IPOD)
        val db = editableDatabase()
        val gone = db.tracks.filter { it.id in ids }
        db.tracks.removeAll(gone)
        db.playlists.replaceAll { (name, list) -> name to list.filter { it !in ids } }
        writeDatabase(db)
        IpodSync.addToTrash(files, ArrayList(gone.map { IpodSync.trashEntryFor(it, it.path, files.size(it.path) ?: it.stats.size) }))
    }

    /** Puts the bin's [entries] back in the library, those whose files are still there. */
    fun putBack(entries: Collection<TrackEntry>) {
        val files = handle ?: throw IpodException(ErrorCode.NO_IPOD)
        val db = editableDatabase()
        val random = java.security.SecureRandom()
        for (e in entries.filter { files.exists(it.path) }) {
            // The bin's saved tags over the file's own (IpodSync.resolveTrackInfo).
            val item = kotlinx.coroutines.runBlocking { framed<MediaItem2> { IpodSync().resolveTrackInfo(context, this@IPodConnection, e, it) } }
            db.tracks += Track2(e.path, db.nextId(), random.nextLong(), item.title, item.artist, item.album, item.genre, item.durationMs / 1000.0,
                if (item.kind == "video") 2 else 1, false, TrackStats(dateAdded = System.currentTimeMillis() / 1000 + 2082844800L, year = item.year, size = e.size))
        }
        writeDatabase(db)
        val back = entries.map { it.path }.toSet()
        IpodSync.writeTrash(files, IpodSync.readTrash(files).filter { it.path !in back })
    }

    /** Empties the library: every song, video, audiobook and podcast goes with the playlists, and the bin is emptied. */
    fun wipe() {
        val files = handle ?: throw IpodException(ErrorCode.NO_IPOD)
        val db = editableDatabase()
        // The database is backed up first, dated, in "Save Your iPod Backups".
        files.makeDirs("iPod_Control/iTunes/Save Your iPod Backups")
        databaseBytes?.let { files.write("iPod_Control/iTunes/Save Your iPod Backups/iTunesDB-" + java.text.SimpleDateFormat("yyyyMMdd-HHmmss", java.util.Locale.US).format(java.util.Date()) + "-before-clear.bak", it) }
        for (track in db.tracks) runCatching { files.delete(track.path) }
        db.tracks.clear()
        db.playlists.clear()
        writeDatabase(db)
        IpodSync.deleteTrashEntries(files, IpodSync.readTrash(files))
    }

    /** Forgets the connected iPod's chosen colours. */
    fun clear() {
        colorKey()?.let { colorPrefs.edit().remove(it).apply() }
    }

    // Choosing the iPod's folder with the system picker: the choice waits in [pendingPick].
    var picking = false
    var pickerMode = PickerMode.NONE
    val prefs: android.content.SharedPreferences get() = context.getSharedPreferences("ipod", Context.MODE_PRIVATE)
    var pendingPick: kotlinx.coroutines.CompletableDeferred<android.net.Uri?>? = null
    var onCancel: (() -> Unit)? = null

    /** Another iPod can be chosen while none is open. */
    fun canChoose(): Boolean = !isConnected()

    fun isReady(): Boolean = isConnected()

    /** Why the iPod went away, shown once when it does. */
    var disconnectReason: String? = null

    /** Whether the page draws the detected model's own skin. */
    val modelSkinsEnabled: Boolean get() = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("modelSkins", true)

    /** A photo's bytes by its index on the iPod. */
    fun readPhoto(index: Int): ByteArray? = getPhoto(index)
    /** An album cover read from the iPod, by its numeric key. */
    fun readArtwork(index: Int): ByteArray? = getCoverArt(index.toString())
    /** A content URI for a file of the open iPod under the authority [root]. */
    fun toUri(path: String, root: String): android.net.Uri = fileUri(path, root)
    /** The page's request [params] ([request], on the IO dispatcher) in its frame, MapContinuation, which re-enters it on resume. */
    fun handleRequest(params: Map<String, Any?>?, continuation: Continuation<Any?>): Any? {
        val frame = (continuation as? MapContinuation)?.takeIf { it.suspendLabel < 0 }?.also { it.suspendLabel -= Int.MIN_VALUE }
            ?: MapContinuation(this, f7.ContinuationImpl.of(continuation)).also { it.connection = this; it.map = params; it.key = params?.get("kind") as? String }
        return frameStep(frame.suspendLabel++, frame, frame.result) {
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { request(params!!) }
        }
    }

    companion object {
        // --- iPod ---
        const val ITUNES_DB = "iPod_Control/iTunes/iTunesDB"

        /** The connection made last; messages that are not tied to one device use it. */
        @JvmStatic
        lateinit var current: IPodConnection
            private set

        /** Unmounts [connection]'s USB volume: closes the disk, forgets the iPod and shows [message] once it may be unplugged. */
        @JvmStatic
        fun ejectVolume(connection: IPodConnection, message: String, usb: android.hardware.usb.UsbManager, device: android.hardware.usb.UsbDevice) {
            (connection.makeSession()?.backend as? UsbSessionHandler)?.let { runCatching { it.blockDevice.close() } }
            connection.handle = null
            connection.tracks = emptyList()
            connection.setState(ConnectionState.NONE, message)
            connection.onUnmountMessage?.invoke(message)
        }
    }

    /** Reads the iPod's Photo Database again, after photos were written or removed. */
    fun reloadPhotos() {
        photoRecords = handle?.read("Photos/Photo Database")?.let { ArrayList<Any?>(PhotoDb.parse(it).images) }
        photosLoadedAt = System.currentTimeMillis()
        onChange?.invoke()
    }

    /** The open iPod's file layer; null when no iPod is open. */
    fun makeSession(): FileSystemAdapter? = (handle as? SessionFiles)?.adapter

    /**
     * One [path] of the backup's walk, found at [depth]: a folder waits in [target] to be read a level deeper, a file
     * goes in with its backup group and its size ([size], or read from the iPod when 0).
     */
    fun processPath(target: PathTarget, path: String, size: Long, depth: Int) {
        val files = makeSession() ?: throw IpodException(ErrorCode.NO_IPOD)
        val known = if (size > 0) size else files.size(path)
        if (known == null) target.folders.addLast(path to depth + 1) else target.files += FileEntry(path, known, backupGroup(path))
    }

    /** Tells the page's model that the iPod (its model and library) is to be shown again. */
    fun notifyModel() {
        onChange?.invoke()
    }

    /** Rockbox is installed on the open iPod (its .rockbox folder). */
    val hasRockbox: Boolean get() = handle?.exists(".rockbox") == true

    /** The firmware songs are added for: "rockbox" when the iPod has only Rockbox's files, else "apple". */
    fun firmwareName(): String = if (getPlayableKind() == "rockbox") "rockbox" else "apple"

    /** The open iPod's file layer, as the covers step reads through it. */
    val session: FileSystemAdapter? get() = makeSession()

    /** When the photos were last read, so the page asks for them again afterwards. */
    var photosLoadedAt = 0L

    /**
     * The songs Rockbox plays as files (under Music, as artist/album/title) that the Apple library does not hold, when
     * Rockbox is installed; their ids are negative, apart from the library's.
     */
    private fun rockboxFiles(files: IpodFiles, library: List<Track2>): List<Track2> {
        if (!files.exists(".rockbox")) return emptyList()
        val known = library.map { it.path.lowercase() }.toSet()
        val found = ArrayList<Track2>()
        val folders = ArrayDeque(listOf("Music"))
        while (folders.isNotEmpty()) {
            val dir = folders.removeFirst()
            for (name in files.list(dir)) {
                val path = "$dir/$name"
                val ext = name.substringAfterLast('.', "").lowercase()
                if (ext.isEmpty() || files.size(path) == null) folders.addLast(path)
                else if (ext in IPodSync.audioExtensions && path.lowercase() !in known) {
                    val parts = path.split('/')
                    found += Track2(path, -(found.size + 1L), 0, name.substringBeforeLast('.'), parts.getOrElse(parts.size - 3) { "" },
                        parts.getOrElse(parts.size - 2) { "" }, "", 0.0, 1, true, TrackStats(size = files.size(path) ?: 0))
                }
            }
        }
        return found
    }

    /** Songs can go to Rockbox as files beside the Apple library. */
    val rockboxEnabled: Boolean get() = rockboxWithTracks

    /**
     * The iPod sync that LoginAttempt runs, and runs again once the FireWire GUID is given: a [guid] given that the
     * iPod's SysInfo lacks is written there first, then the phone's songs of [tracks] that the iPod doesn't hold yet
     * are copied in ([IPodSync.syncToDevice]), [done] of [total] counted while [running]; the ticked [selection] is
     * emptied and [onResult] hears how many were added. A database that needs the GUID stops it with
     * IpodException(NEEDS_GUID), which LoginAttempt turns into the GUID question; a new run closes [dialog] and
     * [askGuid]. The other values are the caller's, passed through unchanged.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun refreshTracksServers(
        first: List<*>, second: List<*>, context: Context, guid: String, title: String, third: List<*>, fourth: List<*>,
        fifth: List<*>, flagA: Boolean, flagB: Boolean, flagC: Boolean, onResult: (Any?) -> Unit, tracks: List<MediaEntry>,
        selection: a1.w_2, running: androidx.compose.runtime.MutableState<Boolean?>,
        dialog: androidx.compose.runtime.MutableState<ErrorDialogState?>, done: androidx.compose.runtime.MutableState<Int?>,
        total: androidx.compose.runtime.MutableState<Int?>, askGuid: androidx.compose.runtime.MutableState<Boolean?>,
    ) {
        dialog.value = null
        askGuid.value = false
        running.value = true
        val files = handle ?: throw IpodException(ErrorCode.NO_IPOD)
        if (guid.isNotBlank() && guid() == "") {
            val sysInfo = files.read("iPod_Control/Device/SysInfo")?.toString(Charsets.UTF_8).orEmpty()
            files.write("iPod_Control/Device/SysInfo", (sysInfo + "FirewireGuid: " + guid.trim() + "\n").toByteArray())
        }
        val held = this.tracks.map { it.title to it.artist }.toSet()
        val songs = tracks.filterIsInstance<SourceTrack>().filter { (it.title to it.artist) !in held }
        total.value = songs.size
        done.value = 0
        IPodSync.syncToDevice(context, this, paths = songs.map { it.url }, listener = { n, _ -> done.value = n })
        selection.clear()
        onResult(songs.size)
    }
}
