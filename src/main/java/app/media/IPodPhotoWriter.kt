/*
 * Writes photos into an iPod's Photo Database. Each picture is decoded upright, then scaled and
 * letterboxed into every thumbnail format in the sync engine's plan, and packed into that format's
 * pixel layout. syncPhotos enters writePhotos through a continuation frame. writePhotos first asks
 * the engine for a plan, then sends it the old database, the existing thumbnail files and the
 * packed images, and writes back what it returns. The old database is backed up and each written
 * file is verified; on any failure the earlier files are restored.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.media.ExifInterface
import android.net.Uri
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

object IPodPhotoWriter {

    /**
     * Volatile, so a reader on another thread sees the latest assigned job; in this object it is
     * only read back through job.
     */
    @Volatile
    var lastCallback: kotlinx.coroutines.Job? = null

    /** The photo transfer running now, which the page can cancel. */
    val job: kotlinx.coroutines.Job? get() = lastCallback

    /**
     * Maps each thumbnail format number reported by the plan to its pixel packing. A plan format
     * missing from this map makes writePhotos throw before it writes anything.
     */
    private val formatPackings: Map<Int, PhotoPacking> = mapOf(
        1009 to PhotoPacking.RGB565_LE,
        1015 to PhotoPacking.RGB565_LE,
        1024 to PhotoPacking.RGB565_LE,
        1032 to PhotoPacking.RGB565_LE,
        1036 to PhotoPacking.RGB565_LE,
        1066 to PhotoPacking.RGB565_LE,
        1079 to PhotoPacking.RGB565_LE,
        1083 to PhotoPacking.RGB565_LE,
        1087 to PhotoPacking.RGB565_LE,
        1023 to PhotoPacking.RGB565_BE,
        1067 to PhotoPacking.I420,
        1019 to PhotoPacking.UYVY,
    )

    /**
     * Puts the photos of [paths] (content URIs or files) into the Photo Database of [device] and
     * removes [removeIds]; [listener] hears whether every photo was verified.
     */
    suspend fun syncPhotos(context: Context, device: IPodConnection, paths: List<String>, listener: (Boolean) -> Unit, removeIds: List<String>) {
        // A null session means no usable connection; the error carries code 2.
        val session = device.makeSession() ?: throw BackupException(Strings.localized("iPod non collegato", "iPod not connected", "iPod niet verbonden"), 2)
        val counts = syncPhotos(context, device, session, SyncEngine.getInstance(context), paths.map { Uri.parse(it) }, removeIds)
        // The listener gets true only when the engine's count of added ids equals the number of
        // paths. Removals are not counted, and an empty paths list with nothing added reports
        // true.
        listener(counts.first == paths.size)
    }

    /** The photos' write ([writePhotos]) in its frame, CoverDownloadContinuation, which re-enters it on resume. */
    @JvmStatic @JvmName("syncPhotosNow")
    suspend fun syncPhotos(context: Context, device: IPodConnection, sink: FileSystemAdapter, engine: SyncEngine, addUris: List<Uri>, removeIds: List<String>): IntPair =
        framed { syncPhotos(context, device, sink, engine, addUris, removeIds, it) }

    @JvmStatic fun syncPhotos(
        context: Context?, device: IPodConnection?, sink: FileSystemAdapter?, engine: SyncEngine?, addUris: List<Uri>?, removeIds: List<String>?,
        continuation: kotlin.coroutines.Continuation<Any?>,
    ): Any? {
        // A CoverDownloadContinuation whose label has its sign bit set is reused, and subtracting
        // Int.MIN_VALUE clears that bit. Any other continuation is wrapped in a fresh frame that
        // records this object and the device.
        val frame = (continuation as? CoverDownloadContinuation)?.takeIf { it.label < 0 }?.also { it.label -= Int.MIN_VALUE }
            ?: CoverDownloadContinuation(coroutines.Continuation.of(continuation)).also { it.repo = this; it.target = device }
        // frameStep receives the label's current value while the frame keeps the incremented one.
        // Every nullable argument is asserted non-null, so a null throws NullPointerException.
        return frameStep(frame.label++, frame, frame.data) { writePhotos(context!!, device!!, sink!!, engine!!, addUris!!, removeIds!!) }
    }

    private suspend fun writePhotos(
        context: Context,
        device: IPodConnection,
        sink: FileSystemAdapter,
        engine: SyncEngine,
        addUris: List<Uri>,
        removeIds: List<String>,
    ): IntPair {
        // existingDb stays null when there is no database yet, so the backup and rollback below
        // can tell "no file" apart from the empty bytes sent to the engine.
        val existingDb = sink.readBytes("Photos/Photo Database")
        val oldDb = existingDb ?: ByteArray(0)
        val request = JSONObject().apply {
            put("action", "photos"); put("remove", JSONArray(removeIds))
        }
        val sidecars = mutableListOf<Pair<String, ByteArray>>()
        val oldSidecars = mutableMapOf<String, ByteArray>()

        // A plan is only needed when adding; a request that only removes goes straight to the
        // engine.
        if (addUris.isNotEmpty()) {
            // Thumbnail files are matched on .ithmb case-insensitively and reported with their
            // sizes, using 0 when the size is unknown.
            val thumbs = sink.listNames("Photos/Thumbs").filter { it.endsWith(".ithmb", true) }
            val files = JSONArray(thumbs.map { name ->
                JSONObject().put("name", name).put("size", sink.size("Photos/Thumbs/$name") ?: 0L)
            })
            val planRequest = JSONObject()
                .put("action", "photo_plan").put("files", files)
                .put("seed", modelKey(device) ?: JSONObject.NULL)
            val planResult = engine.runSync(planRequest, oldDb, emptyList())
            val plan = planResult.summary.optJSONObject("plan") ?: throw BackupException(s(
                it = "Questo iPod non ha ancora foto e il suo modello non è tra quelli che l’app sa preparare: mettine una con iTunes o Finder, poi riprova.",
                en = "This iPod has no photos yet and its model isn’t one the app can set up: put one on with iTunes or Finder, then try again.",
                nl = "Deze iPod heeft nog geen foto’s en de app kan dit model niet voorbereiden: zet er één op met iTunes of Finder en probeer opnieuw."
            ))
            val formats = plan.getJSONArray("formats")
            for (i in 0 until formats.length()) {
                val f = formats.getJSONObject(i)
                if (f.getInt("format") !in formatPackings) {
                    throw BackupException(s(
                        it = "Formato foto ${f.getInt("format")} di questo iPod non ancora supportato",
                        en = "This iPod’s photo format ${f.getInt("format")} isn’t supported yet",
                        nl = "Fotoformaat ${f.getInt("format")} van deze iPod wordt nog niet ondersteund"
                    ))
                }
                // For a format whose file already has content, the current thumbnail file is sent
                // to the engine under "Thumbs/" and kept in oldSidecars for rollback. If the file
                // cannot be read, the error carries code 2.
                if (f.optLong("existing") > 0) {
                    val name = f.getString("file")
                    val old = sink.readBytes("Photos/Thumbs/$name") ?: throw BackupException("Thumbs/$name", 2)
                    oldSidecars[name] = old; sidecars.add("Thumbs/$name" to old)
                }
            }
            val photos = JSONArray()
            // Each photo adds one sidecar per plan format, keyed "photo/n/format" where n is the
            // photo's index in addUris.
            addUris.forEachIndexed { n, uri ->
                val bitmap = loadOrientedBitmap(context, uri) ?: throw BackupException(s(
                    it = "Foto non leggibile", en = "Photo can’t be read", nl = "Foto niet leesbaar"
                ) + ": $uri", 2)
                try {
                    for (i in 0 until formats.length()) {
                        val f = formats.getJSONObject(i)
                        sidecars.add(
                            "photo/$n/${f.getInt("format")}" to packBitmap(
                                bitmap, f.getInt("width"), f.getInt("height"), f.getInt("stride"),
                                f.getInt("size"), formatPackings.getValue(f.getInt("format"))
                            )
                        )
                    }
                } finally { bitmap.recycle() }
                // Falls back to 0 when the length is unknown (negative or zero) or the descriptor
                // can't be opened.
                val sourceSize = try {
                    context.contentResolver.openAssetFileDescriptor(uri, "r")?.use {
                        it.length
                    }?.takeIf { it > 0 } ?: 0L
                } catch (_: Exception) { 0L }
                photos.put(JSONObject().put("sourceSize", sourceSize))
            }
            request.put("plan", plan).put("photos", photos)
        }

        val result = engine.runSync(request, oldDb, sidecars)
        val newDb = result.database ?: throw BackupException("engine")
        val outSidecars = result.sidecars
        val summary = result.summary
        val added = summary.optJSONArray("ids")?.length() ?: 0
        val removed = summary.optJSONArray("removed")?.length() ?: 0
        // When nothing was added or removed, no backup is made and nothing on the device changes.
        if (added == 0 && removed == 0) return IntPair(0, 0)
        val timestamp = java.text.SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US)
            .format(java.util.Date())
        // A timestamped copy of the previous database is written only when one existed.
        if (existingDb != null) {
            sink.mkdirs("iPod_Control/iTunes/Save Your iPod Backups")
            sink.writeBytes(
                "iPod_Control/iTunes/Save Your iPod Backups/PhotoDatabase-$timestamp.bak",
                existingDb
            )
        }
        val written = mutableListOf<String>()
        // Thumbnails are written before the database, so a failed thumbnail write stops the sync
        // before the database is replaced.
        try {
            sink.mkdirs("Photos/Thumbs")
            for ((path, bytes) in outSidecars) {
                val name = path.removePrefix("Thumbs/")
                sink.writeBytes("Photos/Thumbs/$name", bytes); written.add(name)
                val size = sink.size("Photos/Thumbs/$name")
                // A thumbnail counts as verified when its size on the device equals the byte count
                // written.
                if (size != bytes.size.toLong()) {
                    throw BackupException(s(
                        it = "Verifica non riuscita",
                        en = "Check failed",
                        nl = "Controle mislukt"
                    ) + ": $name", 2)
                }
            }
            sink.writeBytes("Photos/Photo Database", newDb)
            val readBack = sink.readBytes("Photos/Photo Database")
            // The database is checked byte for byte by reading it back.
            if (readBack == null || !readBack.contentEquals(newDb)) {
                throw BackupException(s(
                    it = "Verifica non riuscita",
                    en = "Check failed",
                    nl = "Controle mislukt"
                ) + ": Photo Database", 2)
            }
        } catch (e: Exception) {
            // Rollback puts the old database back, or deletes the new one if none existed. Each
            // step runs inside runCatching, so a failing restore cannot hide the original
            // exception rethrown below.
            runCatching {
                if (existingDb != null) sink.writeBytes("Photos/Photo Database", existingDb)
                else sink.delete("Photos/Photo Database")
            }
            // Only thumbnails already written are undone: each is restored from oldSidecars, or
            // deleted when it had no earlier content.
            for (name in written) runCatching {
                val previous = oldSidecars[name]
                if (previous != null) sink.writeBytes("Photos/Thumbs/$name", previous)
                else sink.delete("Photos/Thumbs/$name")
            }
            throw e
        }
        Log.i("IPodPhotoWriter", "added ${added}, removed ${removed}; files ${outSidecars.joinToString { it.first }}")
        return IntPair(added, removed)
    }

    /**
     * Opens the stream up to three times, because each decode consumes it: once for bounds, once
     * for pixels and once for EXIF. Returns null when the bounds or pixels cannot be decoded.
     */
    fun loadOrientedBitmap(context: Context, uri: Uri): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sample = 1
        // Doubles the sample size while the halved long side would still reach 1440. For example,
        // 4000×3000 gives sample 2 (4000/2 = 2000 ≥ 1440, then 4000/4 = 1000 < 1440), so it
        // decodes to 2000×1500.
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1440) sample *= 2
        val sampled = context.contentResolver.openInputStream(uri)?.use { stream ->
            val opts = BitmapFactory.Options().apply { inSampleSize = sample; inPreferredConfig = Bitmap.Config.ARGB_8888 }
            BitmapFactory.decodeStream(stream, null, opts)
        } ?: return null
        // Unreadable EXIF counts as normal orientation, and the sampled bitmap is then returned
        // unrotated.
        val orientation = try {
            context.contentResolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (_: Exception) { ExifInterface.ORIENTATION_NORMAL }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            else -> return sampled
        }
        // createBitmap may return the same bitmap, so the source is recycled only when a new one
        // was made.
        val rotated = Bitmap.createBitmap(sampled, 0, 0, sampled.width, sampled.height, matrix, true)
        if (rotated != sampled) sampled.recycle()
        return rotated
    }

    /**
     * Fits the bitmap inside width×height, keeping its aspect ratio on a black background, then
     * packs the pixels into expectedSize bytes. stride is counted in pixels and used only by the
     * RGB565 layouts.
     */
    fun packBitmap(
        bitmap: Bitmap, width: Int, height: Int, stride: Int, expectedSize: Int,
        packing: PhotoPacking,
    ): ByteArray {
        val fitted = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(fitted)
        canvas.drawColor(Color.BLACK)
        val scale = min(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val targetWidth = bitmap.width * scale
        val targetHeight = bitmap.height * scale
        var source = bitmap
        // Halves the source while both halves still cover the target, so the final filtered draw
        // never shrinks by more than half. For example, 2000×1500 into 720×480 has scale 0.32 and
        // target 640×480: it halves once to 1000×750, then stops because 500 < 640.
        while (source.width / 2 >= targetWidth && source.height / 2 >= targetHeight) {
            val half = Bitmap.createScaledBitmap(source, source.width / 2, source.height / 2, true)
            if (source != bitmap) source.recycle()
            source = half
        }
        // Centres the image; in the example above, left = (720−640)/2 = 40 and top = 0.
        val left = (width - targetWidth) / 2f
        val top = (height - targetHeight) / 2f
        canvas.drawBitmap(source, null, RectF(left, top, (width + targetWidth) / 2f, (height + targetHeight) / 2f), Paint(Paint.FILTER_BITMAP_FLAG))
        if (source != bitmap) source.recycle()
        val pixels = IntArray(width * height)
        fitted.getPixels(pixels, 0, width, 0, 0, width, height)
        fitted.recycle()
        val out = ByteArray(expectedSize)
        when (packing) {
            // Red and blue gain half the dither and green a quarter, clamped at 255 before
            // truncation. For example, red 250 with threshold 14 becomes 257, is clamped to 255,
            // and shifts down to 31.
            PhotoPacking.RGB565_LE, PhotoPacking.RGB565_BE -> {
                for (y in 0 until height) for (x in 0 until width) {
                    val rgb = pixels[y * width + x]
                    val dither = ditherMatrix[(y and 3) * 4 + (x and 3)]
                    val r = ((min(255, ((rgb shr 16) and 0xFF) + dither / 2) shr 3)) shl 11
                    val g = (min(255, ((rgb shr 8) and 0xFF) + dither / 4) shr 2) shl 5
                    val b = min(255, (rgb and 0xFF) + dither / 2) shr 3
                    val value = r or g or b
                    // Two bytes per pixel at the stride offset; the two variants differ only in
                    // byte order.
                    val index = (y * stride + x) * 2
                    if (packing == PhotoPacking.RGB565_LE) {
                        out[index] = value.toByte()
                        out[index + 1] = (value shr 8).toByte()
                    } else {
                        out[index] = (value shr 8).toByte()
                        out[index + 1] = value.toByte()
                    }
                }
            }
            // The Y plane is followed by quarter-size U and V planes. Each 2×2 block's chroma slot
            // is written four times, so the block's last pixel (odd x, odd y) decides its value.
            PhotoPacking.I420 -> {
                val uOffset = width * height
                val vOffset = uOffset + (width * height) / 4
                for (y in 0 until height) for (x in 0 until width) {
                    val rgb = pixels[y * width + x]
                    out[y * width + x] = luma(rgb).toByte()
                    out[uOffset + (y / 2) * (width / 2) + x / 2] = chromaU(rgb).toByte()
                    out[vOffset + (y / 2) * (width / 2) + x / 2] = chromaV(rgb).toByte()
                }
            }
            PhotoPacking.UYVY -> {
                // Even rows fill the first half of the buffer, odd rows the second half.
                var half = 0
                var odd = out.size / 2
                // Each pair of pixels becomes U, Y, V, Y, with chroma taken from the first pixel.
                // With an odd width, the last pair repeats the final pixel.
                for (y in 0 until height) for (x in 0 until width step 2) {
                    val a = pixels[y * width + x]
                    val b = pixels[y * width + min(x + 1, width - 1)]
                    val target = if (y % 2 == 0) half else odd
                    out[target] = chromaU(a).toByte()
                    out[target + 1] = luma(a).toByte()
                    out[target + 2] = chromaV(a).toByte()
                    out[target + 3] = luma(b).toByte()
                    if (y % 2 == 0) half += 4 else odd += 4
                }
            }
        }
        return out
    }

    /**
     * Integer RGB-to-luma giving range 16–235. White gives 16 + ((220·255 + 128) >> 8) = 16 + 219
     * = 235, and black gives 16.
     */
    fun luma(rgb: Int): Int {
        val r = (rgb shr 16) and 0xFF; val g = (rgb shr 8) and 0xFF; val b = rgb and 0xFF
        return 16 + ((66 * r + 129 * g + 25 * b + 128) shr 8)
    }

    /**
     * The chroma helpers centre on 128. For white or any grey, the coefficients sum to 0, so U and
     * V are 128.
     */
    fun chromaU(rgb: Int): Int {
        val r = (rgb shr 16) and 0xFF; val g = (rgb shr 8) and 0xFF; val b = rgb and 0xFF
        return 128 + ((112 * b - 38 * r - 74 * g + 128) shr 8)
    }

    fun chromaV(rgb: Int): Int {
        val r = (rgb shr 16) and 0xFF; val g = (rgb shr 8) and 0xFF; val b = rgb and 0xFF
        return 128 + ((112 * r - 94 * g - 18 * b + 128) shr 8)
    }

    // 4x4 ordered-dither thresholds added before reducing channels to RGB565.
    private val ditherMatrix = intArrayOf(
        0, 8, 2, 10, 12, 4, 14, 6,
        3, 11, 1, 9, 15, 7, 13, 5,
    )

    /**
     * Maps the device to a plan seed; the checks run in order, so the first match wins. A nano3g
     * counts as "classic", and a "nano" playable kind gives "nano5g" only when dbNeedsRewrite is
     * set.
     */
    fun modelKey(device: IPodConnection): String? {
        val model = device.model
        val gen = generationOf(model)
        return when {
            device.playableKind == "classic" || gen == "nano3g" || model?.generation == "nano3g" -> "classic"
            model?.generation == "video5" || device.playableKind == "video" -> "video"
            gen == "nano1g" || gen == "nano2g" -> "nano"
            gen == "nano4g" -> "nano4g"
            device.playableKind == "nano" && device.dbNeedsRewrite -> "nano5g"
            else -> null
        }
    }

    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance: IPodPhotoWriter = this
}
