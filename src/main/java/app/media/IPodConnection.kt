package app.media

import android.content.Context

/** The connection to an iPod: USB mass storage or a folder the user picked. */
class IPodConnection(@JvmField val context: Context) {
    // --- iPod (issue 8) ---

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

    /** A photo's bytes; none are decoded from the iPod's thumbnail files here, so none are served. */
    fun getPhoto(id: Int): ByteArray? = null

    /** The cover of an album, when the iPod's artwork was read. */
    fun getCoverArt(id: String): ByteArray? = artwork?.get(id)

    fun request(params: Map<String, Any?>): ApiResult = browse(params)

    /**
     * The iPod's own library for the page, by "kind": songs, videos, albums and artists as menus,
     * and one album's or artist's songs ("album"/"artist" with "id").
     */
    fun browse(params: Map<String, Any?>): ApiResult {
        if (!isConnected()) return FailureResult(localize("Nessun iPod collegato", "No iPod connected", "Geen iPod aangesloten"))
        val id = params["id"] as? String
        return when (val kind = params["kind"] as? String ?: "songs") {
            "albums", "artists" -> {
                val group = if (kind == "albums") Track2::album else Track2::artist
                ItemsGroup(if (kind == "albums") "Albums" else "Artists", tracks.filter { !it.isVideo }.map(group).distinct().sorted().map {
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
        tracks = parsed?.tracks?.toList() ?: emptyList()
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

    // --- conversion (issue 9) ---

    // --- playback and sources (issue 10) ---

    fun coverArt(id: String): ByteArray? = getCoverArt(id)

    /** The authority the open iPod's files are served under, as the players name it. */
    val root: String get() = mount

    fun contentUri(path: String, root: String): android.net.Uri = fileUri(path, root)

    // --- alarm, widget, car, dock, cast (issue 11) ---

    // --- backup, photos, stats, scrobbling, dialogs (issue 12) ---

    // --- start (issue 6) ---

    companion object {
        // --- iPod (issue 8) ---
        const val ITUNES_DB = "iPod_Control/iTunes/iTunesDB"

        /** The connection made last; messages that are not tied to one device use it. */
        @JvmStatic
        lateinit var current: IPodConnection
            private set
    }
}
