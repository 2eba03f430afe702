// Stand-in for the page's sync engine (a script run in a hidden web view): it keeps the engine's web view
// state and answers the photo and artwork requests itself, planning thumbnail formats and writing the Photo
// Database and the ArtworkDB (BridgeClient hands the artwork requests on to it).
package app.media

import android.content.Context
import android.webkit.WebView
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONArray
import org.json.JSONObject

class SyncEngine {
    var webView: WebView? = null
    var ready = false

    /** Buffers the engine's page fetches once each, by key (engine-input/<key>). */
    val pendingInputs: MutableMap<String, ByteArray> = java.util.concurrent.ConcurrentHashMap()

    /** What a request gives back: a summary, the new database and the files to write beside it. */
    class Result(val summary: JSONObject, val database: ByteArray?, val sidecars: List<Pair<String, ByteArray>>)

    /** Makes the engine ready, in its frame (PlaylistContinuation), before its first request. */
    fun createWebView(continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val frame = (continuation as? PlaylistContinuation)?.takeIf { it.suspendLabel < 0 }?.also { it.suspendLabel -= Int.MIN_VALUE }
            ?: PlaylistContinuation(this, f7.ContinuationImpl.of(continuation)).also { it.playlist = this }
        return frameStep(frame.suspendLabel++, frame, frame.result) { ready = true; Unit }
    }

    /**
     * Runs one request ("photo_plan" or "photos"; "artwork_plan" or "artwork", an ArtworkPlan's manifest with its uploads)
     * on the database [db] with the files in [sidecars], in its frame (PtContinuation, [runSync] with a continuation).
     */
    @JvmName("runRequest")
    suspend fun runSync(request: JSONObject, db: ByteArray, sidecars: List<Pair<String, ByteArray>>): Result = framed { runSync(request, db, sidecars, it) }

    fun runSync(request: JSONObject?, db: ByteArray?, sidecars: List<Pair<String, ByteArray>>?, continuation: kotlin.coroutines.Continuation<Any?>): Any? {
        val frame = (continuation as? PtContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: PtContinuation(this, coroutines.Continuation.of(continuation)).also { it.owner = this; it.first = request; it.second = db; it.list = sidecars }
        return frameStep(frame.label++, frame, frame.result) {
            if (!ready) framed<Any?> { createWebView(it) }
            answer(request!!, db!!, sidecars!!)
        }
    }

    private fun answer(request: JSONObject, db: ByteArray, sidecars: List<Pair<String, ByteArray>>): Result =
        when (request.optString("action")) {
            "photo_plan" -> Result(plan(request, db, FORMATS, MODEL_FORMATS), null, emptyList())
            "photos" -> photos(request, db, sidecars)
            "artwork_plan" -> Result(plan(request, db, COVER_FORMATS, MODEL_COVERS), null, emptyList())
            // The iPod's own ArtworkDB comes among the uploads; a seeded plan starts from an empty one.
            "artwork" -> photos(request, sidecars.firstOrNull { it.first == "Artwork/ArtworkDB" }?.second ?: ByteArray(0), sidecars, covers = true)
            else -> Result(JSONObject().put("error", "unsupported"), null, emptyList())
        }

    /**
     * The thumbnail formats of this iPod ("plan"): the ones of [sizes] its database lists, else the ones of its model
     * ("seeded"); no plan when neither is known.
     */
    private fun plan(request: JSONObject, db: ByteArray, sizes: Map<Int, BoxDimensions>, models: Map<String, List<Int>>): JSONObject {
        val listed = PhotoDb.parse(db).formats.filter { it in sizes }
        val ids = listed.ifEmpty { models[request.optString("seed")] ?: return JSONObject() }
        val files = request.optJSONArray("files") ?: JSONArray()
        val formats = JSONArray()
        for (id in ids) {
            val box = sizes.getValue(id)
            val w = box.width
            val h = box.height
            val file = "F${id}_1.ithmb"
            val existing = (0 until files.length()).map { files.getJSONObject(it) }.firstOrNull { it.optString("name").equals(file, true) }?.optLong("size") ?: 0L
            val size = w * h * box.bits / 8
            formats.put(JSONObject().put("format", id).put("width", w).put("height", h).put("stride", w).put("size", size).put("file", file).put("existing", existing))
        }
        return JSONObject().put("plan", JSONObject().put("formats", formats)).put("seeded", listed.isEmpty())
    }

    /**
     * Adds the photos of [request] (or, when [covers], the covers of an ArtworkPlan's manifest, each image naming its
     * first song by the dbid that "songs" gives) to the database [db], appending their pixels to the thumbnail files.
     */
    private fun photos(request: JSONObject, db: ByteArray, sidecars: List<Pair<String, ByteArray>>, covers: Boolean = false): Result {
        val (items, item, folder) = if (covers) Triple("covers", "cover", "Artwork") else Triple("photos", "photo", "Thumbs")
        val old = PhotoDb.parse(db)
        val remove = request.optJSONArray("remove")?.let { r -> (0 until r.length()).map { r.getString(it) }.toSet() } ?: emptySet()
        val kept = old.images.filter { it.first.toString() !in remove }
        val removed = old.images.filter { it.first.toString() in remove }.map { it.first }
        val files = LinkedHashMap<String, ByteArrayOutputStream>()
        val images = ArrayList(kept.map { it.second })
        val ids = ArrayList<Int>()
        var nextId = maxOf(old.nextId, (old.images.maxOfOrNull { it.first } ?: 99) + 1)
        val formats = request.optJSONObject("plan")?.optJSONArray("formats") ?: JSONArray()
        val photos = request.optJSONArray(items) ?: JSONArray()
        for (n in 0 until photos.length()) {
            val thumbs = ArrayList<ByteArray>()
            for (i in 0 until formats.length()) {
                val f = formats.getJSONObject(i)
                val format = f.getInt("format")
                val name = f.getString("file")
                val pixels = sidecars.first { it.first == "$item/$n/$format" }.second
                val out = files.getOrPut(name) { ByteArrayOutputStream().apply { sidecars.firstOrNull { it.first == "$folder/$name" }?.let { write(it.second) } } }
                thumbs += PhotoDb.thumbnail(format, out.size(), pixels.size, f.getInt("height"), f.getInt("width"), if (covers) ":$name" else ":Thumbs:$name")
                out.write(pixels)
            }
            ids += nextId
            val photo = photos.getJSONObject(n)
            val song = photo.optJSONArray("existing")?.let { request.optJSONObject("songs")?.optLong(it.optString(0)) } ?: 0L
            images += PhotoDb.image(nextId++, photo.optLong("sourceSize").toInt(), thumbs, song)
        }
        val fileList = if (formats.length() > 0) (0 until formats.length()).map { formats.getJSONObject(it).let { f -> f.getInt("format") to f.getInt("size") } } else old.fileList
        val database = PhotoDb.build(images, kept.map { it.first } + ids, fileList, nextId, if (covers) null else "Photo Library")
        val summary = JSONObject().put("ids", JSONArray(ids)).put("removed", JSONArray(removed))
        return Result(summary, database, files.map { (name, out) -> "$folder/$name" to out.toByteArray() })
    }

    companion object {
        private var instance: SyncEngine? = null

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): SyncEngine = synchronized(this) { instance ?: SyncEngine().also { instance = it } }

        /** Width, height and bits per pixel of the photo formats the iPods use (RGB565, and 1067's 4:2:0 at 12 bits). */
        private val FORMATS = mapOf(
            1015 to BoxDimensions(130, 88, 16), 1019 to BoxDimensions(720, 480, 16), 1023 to BoxDimensions(176, 132, 16),
            1024 to BoxDimensions(320, 240, 16), 1032 to BoxDimensions(42, 37, 16), 1036 to BoxDimensions(50, 41, 16),
            1066 to BoxDimensions(64, 64, 16), 1067 to BoxDimensions(720, 480, 12),
        )

        /** The formats of an iPod without photos yet, by model (see IPodPhotoWriter.modelKey). */
        private val MODEL_FORMATS = mapOf(
            "video" to listOf(1024, 1015, 1036), "classic" to listOf(1024, 1066), "nano" to listOf(1023, 1032),
            "nano4g" to listOf(1024, 1066),
        )

        /** Width, height and bits per pixel (RGB565) of the cover formats of the ArtworkDB. */
        private val COVER_FORMATS = mapOf(
            1027 to BoxDimensions(100, 100, 16), 1028 to BoxDimensions(100, 100, 16), 1029 to BoxDimensions(200, 200, 16),
            1031 to BoxDimensions(42, 42, 16), 1055 to BoxDimensions(128, 128, 16), 1060 to BoxDimensions(320, 320, 16),
            1061 to BoxDimensions(56, 56, 16),
        )

        /** The cover formats of an iPod without an ArtworkDB yet, by model (the same keys). */
        private val MODEL_COVERS = mapOf("video" to listOf(1028, 1029), "classic" to listOf(1055, 1060, 1061), "nano" to listOf(1027, 1031))
    }
}

/**
 * The iPod's Photo Database, and the ArtworkDB of the same family: an mhfd with the image list (mhli), the album list
 * (mhla, empty in the ArtworkDB) and the file list (mhlf).
 */
internal object PhotoDb {
    /** What a database holds: each image's id with its record bytes, the thumbnail files and the next id. */
    class Parsed(val images: List<Pair<Int, ByteArray>>, val fileList: List<Pair<Int, Int>>, val nextId: Int) {
        val formats: List<Int> get() = fileList.map { it.first }
    }

    fun parse(db: ByteArray): Parsed {
        if (db.size < 0x84 || String(db, 0, 4, Charsets.US_ASCII) != "mhfd") return Parsed(emptyList(), emptyList(), 100)
        val b = ByteBuffer.wrap(db).order(ByteOrder.LITTLE_ENDIAN)
        val images = ArrayList<Pair<Int, ByteArray>>()
        val files = ArrayList<Pair<Int, Int>>()
        var pos = b.getInt(4)
        while (pos + 16 <= db.size && tag(db, pos) == "mhsd") {
            val end = pos + b.getInt(pos + 8)
            val list = pos + b.getInt(pos + 4)
            var item = list + b.getInt(list + 4)
            repeat(b.getInt(list + 8)) {
                if (item + 12 > end) return@repeat
                val len = if (tag(db, item) == "mhif") b.getInt(item + 4) else b.getInt(item + 8)
                when (tag(db, item)) {
                    "mhii" -> images += b.getInt(item + 16) to db.copyOfRange(item, item + len)
                    "mhif" -> files += b.getInt(item + 16) to b.getInt(item + 20)
                }
                item += len
            }
            pos = end
        }
        return Parsed(images, files, b.getInt(28))
    }

    fun thumbnail(format: Int, offset: Int, size: Int, height: Int, width: Int, file: String): ByteArray {
        val name = file.toByteArray(Charsets.UTF_16LE)
        val nameMhod = block("mhod", 0x18, 36 + name.size, 36) { it.putShort(12, 3); it.putInt(24, name.size); it.put(28, 2) } + name
        val mhni = block("mhni", 0x4c, 0x4c + nameMhod.size) {
            it.putInt(12, 1); it.putInt(16, format); it.putInt(20, offset); it.putInt(24, size)
            it.putShort(32, height.toShort()); it.putShort(34, width.toShort())
        } + nameMhod
        return block("mhod", 0x18, 0x18 + mhni.size) { it.putShort(12, 2) } + mhni
    }

    /** An image (mhii) with its thumbnails; in the ArtworkDB it names the dbid of its song ([songId]). */
    fun image(id: Int, sourceSize: Int, thumbs: List<ByteArray>, songId: Long = 0L): ByteArray {
        val children = thumbs.fold(ByteArray(0)) { a, t -> a + t }
        val now = (System.currentTimeMillis() / 1000 + 2082844800L).toInt()
        return block("mhii", 0x98, 0x98 + children.size) {
            it.putInt(12, thumbs.size); it.putInt(16, id); it.putLong(20, songId); it.putInt(40, now); it.putInt(44, now); it.putInt(48, sourceSize)
        } + children
    }

    /** The database of [images]; the album [albumTitle] (the Photo Database's; the ArtworkDB has none) holds all [ids]. */
    fun build(images: List<ByteArray>, ids: List<Int>, files: List<Pair<Int, Int>>, nextId: Int, albumTitle: String? = "Photo Library"): ByteArray {
        val imageList = images.fold(block("mhli", 0x5c, 0x5c) { it.putInt(8, images.size) }) { a, i -> a + i }
        val title = albumTitle.orEmpty().toByteArray(Charsets.UTF_8)
        val titleMhod = block("mhod", 0x18, 36 + title.size, 36) { it.putShort(12, 1); it.putInt(24, title.size); it.put(28, 1) } + title
        val entries = ids.fold(ByteArray(0)) { a, id -> a + block("mhia", 0x28, 0x28) { it.putInt(16, id) } }
        val album = block("mhba", 0x94, 0x94 + titleMhod.size + entries.size) {
            it.putInt(12, 1); it.putInt(16, ids.size); it.putInt(20, nextId); it.put(30, 1)
        } + titleMhod + entries
        val albumList = if (albumTitle == null) block("mhla", 0x5c, 0x5c) {} else block("mhla", 0x5c, 0x5c) { it.putInt(8, 1) } + album
        val fileList = files.fold(block("mhlf", 0x5c, 0x5c) { it.putInt(8, files.size) }) { a, (format, size) ->
            a + block("mhif", 0x7c, 0x7c) { it.putInt(16, format); it.putInt(20, size) }
        }
        val sets = listOf(imageList, albumList, fileList).mapIndexed { i, body ->
            block("mhsd", 0x60, 0x60 + body.size) { it.putShort(12, (i + 1).toShort()) } + body
        }
        val total = 0x84 + sets.sumOf { it.size }
        return sets.fold(block("mhfd", 0x84, total) { it.putInt(16, 2); it.putInt(20, 3); it.putInt(28, nextId); it.putInt(48, 2) }) { a, s -> a + s }
    }

    /** A header ([size] bytes, [headerLen] by its own count): the tag, the header length, then [total] (the item's whole length). */
    private fun block(tag: String, headerLen: Int, total: Int, size: Int = headerLen, fill: (ByteBuffer) -> Unit): ByteArray {
        val b = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        b.put(tag.toByteArray(Charsets.US_ASCII)).putInt(headerLen).putInt(total)
        fill(b)
        return b.array()
    }

    private fun tag(db: ByteArray, at: Int) = String(db, at, 4, Charsets.US_ASCII)
}
