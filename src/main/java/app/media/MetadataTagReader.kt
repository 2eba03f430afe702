/*
 * A walker calls invoke once per atom with its four-character name and two integers, and the kind
 * picked by the constructor decides which branch handles it. In the photo-database branch, mhba
 * and mhii atoms set the current image and section, and later mhni and mhod atoms attach
 * thumbnails and a name to that image, so the result depends on atoms arriving in file order. The
 * MP4 branch writes duration into durRef, text tags into the map and the esds value into
 * bitrateKbpsRef. All state lives in the caller-owned refs and collections, so one reader carries
 * state across every call made on it.
 */
package app.media

import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Tag callback for two walkers: kind 0 collects images and thumbnails from a photo
 * database, kind 1 collects MP4 metadata atoms, duration and the esds value.
 */
class MetadataTagReader private constructor(
    private val kind: Int, private val data: ByteArray,
    private val state1: Any?, private val state2: Any?, private val state3: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    constructor(
        currentImage: Ref.ObjectRef<PhotoImage?>, data: ByteArray,
        section: Ref.ObjectRef<String?>, images: ArrayList<PhotoImage>,
    ) : this(0, data, currentImage, section, images)

    constructor(
        data: ByteArray, tags: HashMap<String, Any>,
        durRef: Ref.DoubleRef, bitrateKbpsRef: Ref.IntRef,
    ) : this(1, data, tags, durRef, bitrateKbpsRef)

    /**
     * The result is Unit on every path, early returns included, so callers get their output only
     * through the refs and collections.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // In the photo branch the atom end is ms + me, while the MP4 branch compares offsets
        // against me directly.
        val k = p1 as String; val ms = p2 as Int; val me = p3 as Int
        val buf = data
        when (kind) {
            0 -> {
        val currentImage = state1 as Ref.ObjectRef<PhotoImage?>; val section = state2 as Ref.ObjectRef<String?>; val out = state3 as ArrayList<PhotoImage>
        val presets = FrameUtils.PRESET_RESOLUTIONS
        when (k) {
            "mhba" -> {
                currentImage.element = null
                section.element = "album"
            }
            "mhii" -> {
                val id = FrameUtils.readInt32LE(ms + 16, data)
                val image = PhotoImage(id)
                out.add(image)
                currentImage.element = image
                // Offset 40 is read only when the header length at +4 is at least 48, so the
                // 4-byte read stays inside the header.
                if (FrameUtils.readInt32LE(ms + 4, data) >= 48) {
                    // seconds since 1904, shifted to the Unix epoch
                    val eMs = FrameUtils.readInt32LE(ms + 40, data).toLong() and 0xFFFFFFFFL
                    val eUnix = eMs - 2082844800L
                    // Zero counts as unset, and any value outside the fixed range leaves the
                    // timestamp untouched.
                    if (eMs != 0L && eUnix in 631152000..4102444800L) currentImage.element?.timestamp = eUnix
                }
                section.element = "image"
            }
            "mhni" -> {
                val image = currentImage.element
                if (image != null) {
                    val size = FrameUtils.readInt32LE(ms + 24, data)
                    val h = FrameUtils.readUInt16LE(ms + 32, data)
                    val w = FrameUtils.readUInt16LE(ms + 34, data)
                    // Two bytes per pixel; for example size 15 gives 7 pixels, which fails the
                    // 16-pixel check, so no thumbnail is added.
                    val pixels = size / 2

                    var dims: Pair<Int, Int>? = null
                    if (size > 0 && pixels >= 16) {
                        // A preset keyed by byte size is used only if its width times height
                        // equals the pixel count.
                        dims = presets[size]?.takeIf { it.first * it.second == pixels }

                        if (dims == null) {
                            val candidates = ArrayList<Pair<Int, Int>>()
                            FrameUtils.addDimensionCandidate(pixels, candidates, h, w)
                            if (w > 0) FrameUtils.addDimensionCandidate(pixels, candidates, pixels / w, w)
                            // Tries widths and heights up to 32 away from the header values,
                            // skipping zero divisors.
                            for (d in 1..32) {
                                if (w > 0) {
                                    FrameUtils.addDimensionCandidate(pixels, candidates, pixels / (w + d), w + d)
                                    if (w - d != 0) FrameUtils.addDimensionCandidate(pixels, candidates, pixels / (w - d), w - d)
                                }
                                if (h > 0) {
                                    FrameUtils.addDimensionCandidate(pixels, candidates, h + d, pixels / (h + d))
                                    if (h - d != 0) FrameUtils.addDimensionCandidate(pixels, candidates, h - d, pixels / (h - d))
                                }
                            }
                            dims = if (candidates.isEmpty()) {
                                (minOf(4096, pixels) downTo 8).firstNotNullOfOrNull { side -> if (pixels % side == 0 && pixels / side in 8..4096) pixels / side to side else null }
                            } else {
                                // Picks the candidate nearest the header height and width by
                                // summed absolute difference.
                                candidates.minBy { abs(it.first - h) + abs(it.second - w) }
                            }
                        }
                    }
                    // True when the size has no preset and the header dimensions need more than
                    // size bytes at two bytes each.
                    val isRGB565 = presets[size] == null && w * h * 2 > size
                    if (dims != null && size != 0) {
                        val first = FrameUtils.readInt32LE(ms + 16, buf)
                        val second = FrameUtils.readInt32LE(ms + 20, buf)
                        // the child mhod (type 3) holds the path of the .ithmb file
                        val childStart = FrameUtils.readInt32LE(ms + 4, buf) + ms
                        val end = ms + me
                        val textStart = childStart + 36
                        var fileName = ""
                        // Requires the whole 36-byte child header and the text start to fit before
                        // both the buffer end and the atom end.
                        if (childStart >= 0 && childStart <= buf.size - 36 && textStart <= end && FrameUtils.readFourCc(childStart, buf) == "mhod" && FrameUtils.readUInt16LE(childStart + 12, buf) == 3) {
                            val length = FrameUtils.readInt32LE(childStart + 24, buf)
                            if (length > 0 && length <= end - textStart && length <= buf.size - textStart) {
                                // Encoding byte 2 selects UTF-16LE, and any other value is read as
                                // UTF-8.
                                val charset = if (buf[childStart + 28].toInt() == 2) Charsets.UTF_16LE else Charsets.UTF_8
                                val path = String(buf, textStart, length, charset)
                                fileName = u7.l_2.O0(path, ':', path)
                                // Keeps the name only when this call with ".ithmb" returns true,
                                // otherwise the thumbnail gets an empty name.
                                if (!u7.s_2.T(fileName, ".ithmb", true)) fileName = ""
                            }
                        }
                        image.thumbnails.add(PhotoThumbnail(first, second, size, dims.first, dims.second, isRGB565, fileName))
                    }
                }
            }
            "mhod" -> {
                // Reads 0 when the type byte lies outside the buffer, so the atom is ignored.
                val ty = if (ms in buf.indices && ms + 12 < buf.size) buf[ms + 12].toInt() and 0xFF else 0
                if (ty == 1) {
                    // Three length and offset layouts are tried in order, and the first one that
                    // decodes to non-empty text wins.
                    val chain = listOf(
                        Pair(FrameUtils.readInt32LE(ms + 24, buf), ms + 36),
                        Pair(FrameUtils.readInt32LE(ms + 32, buf), ms + 40),
                        Pair(FrameUtils.readInt32LE(ms + 24, buf), ms + 40),
                    )
                    var text = ""
                    for ((len, start) in chain) {
                        if (len <= 0 || len > 2048) continue
                        val stop = start + len
                        // Skips a layout whose text would run past the atom end or the buffer.
                        if (stop > ms + me || stop > buf.size) continue
                        val bytes = buf.copyOfRange(start, stop)
                        // UTF-16LE only when every high byte is zero
                        if (len % 2 == 0 && (1 until bytes.size step 2).all { bytes[it].toInt() == 0 }) {
                            val utf16 = FrameUtils.normalizeText(String(bytes, Charsets.UTF_16LE))
                            if (utf16.isNotEmpty()) {
                                text = utf16
                                break
                            }
                        }
                        val latin1 = FrameUtils.normalizeText(String(bytes, Charsets.ISO_8859_1))
                        if (latin1.isNotEmpty()) {
                            text = latin1
                            break
                        }
                    }
                    val image = currentImage.element
                    // Only the first non-empty name is kept, and only inside an image section.
                    if (section.element == "image" && image != null && image.name.isEmpty() && text.isNotEmpty()) image.name = text
                }
            }
        }
            }
            else -> {
        val tags = state1 as HashMap<String, Any>; val durRef = state2 as Ref.DoubleRef; val bitrateKbpsRef = state3 as Ref.IntRef
        when (k) {
            "mvhd" -> {
                // Only version 0 is handled, and offset 28 must be within me.
                if (FolderScanner.readUInt8(ms + 8, data) != 0 || ms + 28 > me) return Unit
                val ts = FolderScanner.readInt32BE(ms + 20, data).toLong(); val durInTs = FolderScanner.readInt32BE(ms + 24, data).toLong()
                // Duration in seconds is duration over timescale; for example 180000 / 1000 gives
                // 180.0. Values with the high bit set read as negative and are rejected.
                if (ts > 0 && durInTs > 0) durRef.element = durInTs.toDouble() / ts
            }
            "\u00a9nam", "\u00a9ART", "\u00a9alb", "\u00a9wrt", "\u00a9too", "\u00a9day", "\u00a9gen", "gnre" -> {
                // The data child starts 8 bytes into the atom, and its size must be at least 16
                // and fit before me.
                val dataStart = ms + 8; val dataLen = FolderScanner.readInt32BE(dataStart, data); if (dataLen < 16 || dataStart + dataLen > me) return Unit
                if (String(buf, dataStart + 4, 4, Charsets.US_ASCII) == "data") {
                    // The text starts 16 bytes into the data child, and its length is capped by
                    // both the child size and me.
                    val payloadLen = minOf(dataLen - 16, me - dataStart - 16)
                    val rawValue = u7.l_2.a1(String(buf, ms + 24, payloadLen, Charset.forName("UTF-8")), '\u0000')
                    // gnre values are passed through genreName, and other tags are stored as read.
                    tags[k] = if (k == "gnre") FolderScanner.genreName(rawValue) else rawValue
                }
            }
            "esds" -> { var esdsAvg = 0; var off = ms + 4; while (off + 4 <= me) { if (String(buf, off, 3, Charsets.US_ASCII) == "avg") { val sz = FolderScanner.readInt32BE(off + 4, data); if (sz >= 20 && off + 8 + sz <= me) esdsAvg = FolderScanner.readInt32BE(off + 20, data); break }; off++ }; bitrateKbpsRef.element = esdsAvg }
        }
            }
        }
        return Unit
    }
}
