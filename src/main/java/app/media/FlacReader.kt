package app.media

import com.google.android.gms.internal.cast.p6_2
import java.io.Closeable
import java.security.MessageDigest

/**
 * Lettore FLAC: dai metadati legge STREAMINFO, i commenti VORBIS e l'immagine PICTURE;
 * decodifica i residui Rice dei sottoblocchi ([readResidual]).
 */
class FlacReader(stream: java.io.InputStream) : Closeable {
    /**
     * The stream is read through this reader only, so every offset below counts from the start of
     * the input.
     */
    val r = CrcBitReader(stream)
    var position: Long = 0
    val md5: MessageDigest? = null

    var sampleRate = 0
        private set
    var channels = 0
        private set
    var bitsPerSample = 0
        private set
    var totalSamples = 0L
        private set

    // Metadati letti nello stesso passaggio: i commenti VORBIS per chiave in maiuscolo (una chiave
    // può ripetersi) e la copertina.
    val comments = LinkedHashMap<String, MutableList<String>>()
    var picture: ByteArray? = null
        private set
    private var pictureType = -1

    init {
        // Un ID3v2 davanti al "fLaC" non blocca la lettura: lo si salta.
        var magic = r.readBytes(4)
        if (magic[0] == 'I'.code.toByte() && magic[1] == 'D'.code.toByte() && magic[2] == '3'.code.toByte()) {
            val head = r.readBytes(6)
            // The ID3v2 size is synchsafe, with 7 bits per byte. For example, bytes 00 00 02 01
            // give 2·128 + 1 = 257. It excludes the 10-byte tag header, which is the 4 bytes
            // already read plus these 6, so the skip lands right after the tag.
            val size = ((head[2].toInt() and 0x7F) shl 21) or ((head[3].toInt() and 0x7F) shl 14) or
                ((head[4].toInt() and 0x7F) shl 7) or (head[5].toInt() and 0x7F)
            // Il bit 0x10 nei flag segnala un footer di 10 byte: conta nel salto, altrimenti il
            // parser legge dentro il tag.
            val footer = if (head[1].toInt() and 0x10 != 0) 10 else 0
            r.skip(size.toLong() + footer)
            magic = r.readBytes(4)
        }
        if (String(magic, Charsets.US_ASCII) != "fLaC") throw p6_2("not a FLAC file", 0)
        var last: Boolean
        do {
            // Each metadata block header holds a last-block flag (1 bit), a type (7 bits) and a
            // body length (24 bits). The loop stops only after the block flagged as last.
            last = r.readBits(1) == 1
            val type = r.readBits(7)
            val length = r.readBits(24)
            when (type) {
                0 -> {
                    r.readBits(16); r.readBits(16) // blocchi min/max
                    r.readBits(24); r.readBits(24) // fotogrammi min/max
                    sampleRate = r.readBits(20)
                    channels = r.readBits(3) + 1
                    bitsPerSample = r.readBits(5) + 1
                    // The sample count has 36 bits: 4 high bits, then 32 low bits. The mask stops
                    // a negative Int from sign-extending over the high part.
                    totalSamples = (r.readBits(4).toLong() shl 32) or (r.readBits(32).toLong() and 0xFFFFFFFFL)
                    r.readBytes(16) // MD5 del flusso, non verificato
                    // Fields read so far total 34 bytes: 2+2+3+3, then 8 for
                    // rate/channels/bits/count, then 16. Any extra body is skipped to stay
                    // aligned.
                    if (length > 34) r.skip((length - 34).toLong())
                }
                4 -> {
                    // VORBIS_COMMENT: intestazioni little-endian per legge del formato.
                    val data = r.readBytes(length); var pos = 0
                    try {
                        fun readIntLe(): Int {
                            val v = (data[pos].toInt() and 0xFF) or ((data[pos + 1].toInt() and 0xFF) shl 8) or
                                ((data[pos + 2].toInt() and 0xFF) shl 16) or ((data[pos + 3].toInt() and 0xFF) shl 24)
                            pos += 4; return v
                        }
                        val vendorLength = readIntLe()
                        pos += vendorLength // fornitore, non serve
                        val n = readIntLe()
                        repeat(n) {
                            val len = readIntLe()
                            val item = String(data, pos, len, Charsets.UTF_8); pos += len
                            val eq = item.indexOf('=')
                            if (eq > 0) comments.getOrPut(item.substring(0, eq).uppercase()) { mutableListOf() }
                                .add(item.substring(eq + 1))
                        }
                    } catch (_: IndexOutOfBoundsException) { }
                }
                6 -> {
                    // PICTURE: si saltano MIME e descrizione; si tiene la prima immagine, ma la
                    // copertina anteriore (tipo 3) ha la precedenza.
                    val data = r.readBytes(length)
                    try {
                        var pos = 0
                        fun readIntBe(): Int {
                            val v = ((data[pos].toInt() and 0xFF) shl 24) or ((data[pos + 1].toInt() and 0xFF) shl 16) or
                                ((data[pos + 2].toInt() and 0xFF) shl 8) or (data[pos + 3].toInt() and 0xFF)
                            pos += 4; return v
                        }
                        val type = readIntBe()
                        val mimeLength = readIntBe()
                        pos += mimeLength
                        val descriptionLength = readIntBe()
                        pos += descriptionLength + 16 // descrizione, poi larghezza, altezza, profondità, colori
                        val size = readIntBe()
                        // The first picture is kept. A later front cover (type 3) replaces it only
                        // if the kept one is not already type 3.
                        if (picture == null || (type == 3 && pictureType != 3)) {
                            picture = data.copyOfRange(pos, pos + size); pictureType = type
                        }
                    } catch (_: IndexOutOfBoundsException) { } catch (_: IllegalArgumentException) { }
                }
                else -> r.skip(length.toLong())
            }
        } while (!last)
        // A stream without STREAMINFO leaves sampleRate at 0 and is rejected.
        if (sampleRate == 0 || channels == 0) throw p6_2("no STREAMINFO", 0)
    }

    /** Il primo valore di un commento (chiave insensibile alle maiuscole), senza spazi ai bordi; vuoto se manca. */
    fun getComment(key: String): String = comments[key.uppercase()]?.firstOrNull()?.trim().orEmpty()

    override fun close() { r.close() }

    /**
     * Legge il residuo Rice di un sottoblocco in [out], a partire dall'indice [predictorOrder].
     */
    fun readResidual(blockSize: Int, predictorOrder: Int, out: IntArray) {
        val method = r.readBits(2)
        if (method > 1) throw p6_2("bad residual coding", 0)
        val riceParameterBits = if (method == 0) 4 else 5
        val escapeCode = (1 shl riceParameterBits) - 1 // 0xF o 0x1F: escape, campioni a bit fissi
        val partitionOrder = r.readBits(4)
        val partitions = 1 shl partitionOrder
        // Each partition holds blockSize >> partitionOrder samples, and the first one holds
        // predictorOrder fewer. For example, 4096 with order 2 gives 1024 per partition and 1024 −
        // predictorOrder in the first. This check keeps that count from going negative.
        if (predictorOrder < 0 || blockSize > out.size || (blockSize shr partitionOrder) < predictorOrder)
            throw p6_2("bad residual partition", 0)
        var written = predictorOrder
        for (p in 0 until partitions) {
            val count = (blockSize shr partitionOrder) - (if (p == 0) predictorOrder else 0)
            val k = r.readBits(riceParameterBits)
            if (k == escapeCode) {
                val verbatimBits = r.readBits(5)
                // A width of 0 means every residual in the partition is zero, and no bits are
                // read.
                repeat(count) { out[written++] = if (verbatimBits == 0) 0 else r.readSignedBits(verbatimBits) }
            } else {
                repeat(count) {
                    val unary = r.readUnaryZeros()
                    // The unary zeros are the quotient and the k following bits are the remainder.
                    // Zig-zag then maps raw 3 to −2 and raw 4 to 2.
                    val raw = (unary shl k) or (if (k > 0) r.readBits(k) else 0)
                    out[written++] = (raw ushr 1) xor -(raw and 1) // zig-zag: i valori dispari sono negativi
                }
            }
        }
    }

}
