/*
 * Streams encoded audio samples to a side file, then packs them into an MP4 audio file with one
 * track and a metadata block. writeSample appends each sample's bytes to the ".frames" file and
 * records its size and duration. finish closes that stream, builds ftyp and moov from the recorded
 * tables and tags, then writes ftyp, moov, an mdat header and the copied sample bytes into
 * outputFile. Because moov comes before mdat, the sample offsets depend on moov's own size, so
 * buildMoov runs twice. Set priming and mediaDuration before finish for them to reach the edit
 * list and gapless tags.
 */
package app.media

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.pow

/**
 * timescale is the number of ticks per second for every duration here. sampleEntryFactory returns
 * the bytes of the single stsd entry, given the last sample's size and the average bitrate.
 */
class M4aWriter(
    val outputFile: File,
    val timescale: Int,
    val sampleEntryFactory: (lastSampleSize: Int, avgBitrate: Int) -> ByteArray
) {
    /**
     * Sample bytes wait here until finish, which deletes the file whether or not the final write
     * succeeds.
     */
    val framesFile = File(outputFile.path + ".frames")
    val out = BufferedOutputStream(FileOutputStream(framesFile), 256 * 1024)
    /**
     * sizes and durations hold one entry per writeSample call, in call order. They feed stsz, stts
     * and stco, and the offsets computed in finish.
     */
    val sizes = ArrayList<Int>()
    val durations = ArrayList<Int>()
    /**
     * totalDuration sums the ticks of all samples. dataBytes sums their bytes and drives both
     * avgBitrate and the mdat size.
     */
    var totalDuration = 0L
    var dataBytes = 0L

    // 先頭のエンコーダ遅延(timescale単位)と実再生長(<0 なら totalDuration - priming で代用)
    var priming = 0
    var mediaDuration = -1L

    companion object {
        /**
         * Builds a data atom (type code, four zero bytes, then the value) and nests it inside an
         * atom named key.
         */
        fun makeDataAtom(key: String, dataType: Int, value: ByteArray): ByteArray =
            IpodSync.framePacket(key, IpodSync.framePacket("data", IpodSync.toUint32BEBytes(dataType), IpodSync.toUint32BEBytes(0), value))

        /**
         * Builds a freeform "----" entry from mean, name and a UTF-8 text data atom of type 1.
         */
        fun addFreeformTag(ilstTags: ArrayList<ByteArray>, name: String, value: String) {
            ilstTags.add(
                IpodSync.framePacket(
                    "----",
                    IpodSync.buildTaggedPacket("mean", "com.apple.iTunes".toByteArray(Charsets.UTF_8)),
                    IpodSync.buildTaggedPacket("name", name.toByteArray(Charsets.UTF_8)),
                    IpodSync.framePacket("data", IpodSync.toUint32BEBytes(1), IpodSync.toUint32BEBytes(0), value.toByteArray(Charsets.UTF_8))
                )
            )
        }

        /**
         * Blank values are dropped, so an empty tag field adds no atom.
         */
        fun addTextTag(ilstTags: ArrayList<ByteArray>, key: String, value: String) {
            if (value.isNotBlank()) ilstTags.add(makeDataAtom(key, 1, value.toByteArray(Charsets.UTF_8)))
        }
    }

    /**
     * Samples are appended in playback order. A call after finish would write to a closed stream.
     */
    fun writeSample(durationTicks: Int, sample: ByteArray) {
        out.write(sample)
        sizes.add(sample.size)
        durations.add(durationTicks)
        totalDuration += durationTicks.toLong()
        dataBytes += sample.size.toLong()
    }

    fun finish(tags: AudioTags) {
        // Closing first flushes the buffered samples, so the later copy sees every byte.
        out.close()
        try {
            val ftyp = IpodSync.framePacket(
                "ftyp", "M4A ".toByteArray(), IpodSync.toUint32BEBytes(0),
                "M4A ".toByteArray(), "mp42".toByteArray(), "isom".toByteArray(), IpodSync.toUint32BEBytes(0)
            )
            // サイズはチャンクオフセットの有無で不変→ダミーで一度組んでからmdat直後から再構築
            val dummyMoov = buildMoov(LongArray(sizes.size), tags)
            // Offsets start after ftyp, moov and the 8-byte mdat header. For example, if ftyp and
            // moov total 1028 bytes and the sizes are 300 and 310, the offsets are 1036 and 1336.
            var pos = ftyp.size + dummyMoov.size + 8L
            val offsets = LongArray(sizes.size)
            for (i in sizes.indices) { offsets[i] = pos; pos += sizes[i].toLong() }
            val moov = buildMoov(offsets, tags)
            // Each stco entry takes a fixed 4 bytes, so only the values change between the two
            // builds. This check guards the equal-size assumption.
            check(moov.size == dummyMoov.size)
            outputFile.outputStream().buffered(256 * 1024).use { o ->
                o.write(ftyp)
                o.write(moov)
                // The mdat header is a 32-bit size that counts its own 8 bytes plus all sample
                // bytes.
                o.write(IpodSync.toUint32BEBytes((8 + dataBytes).toInt()))
                o.write("mdat".toByteArray())
                framesFile.inputStream().use { it.copyTo(o, 256 * 1024) }
            }
        } finally {
            framesFile.delete()
        }
    }

    fun buildMoov(chunkOffsets: LongArray, tags: AudioTags): ByteArray {
        // With mediaDuration unset, 2,646,000 total ticks and priming 2112 give an effective
        // duration of 2,643,888.
        val effectiveDuration = if (mediaDuration >= 0) mediaDuration else totalDuration - priming
        val totalDuration32 = totalDuration.toInt()
        val effectDuration32 = effectiveDuration.toInt()
        // For example, 1,000,000 bytes over 2,646,000 ticks at timescale 44100 (60 s) gives
        // 133,333 bits per second. Zero duration yields 0 instead of dividing by zero.
        val avgBitrate = if (totalDuration > 0) (dataBytes * 8 * timescale / totalDuration).toInt() else 0
        val matrix = IpodSync.toBigEndianInts(0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000)

        val mvhd = IpodSync.framePacket(
            "mvhd", IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0),
            IpodSync.toUint32BEBytes(timescale), IpodSync.toUint32BEBytes(effectDuration32), IpodSync.toUint32BEBytes(0x00010000),
            IpodSync.toUint16BEBytes(0x0100), ByteArray(10), matrix, ByteArray(24), IpodSync.toUint32BEBytes(2)
        )
        // The track gets an edit list only when priming is set. Its one entry plays
        // effectiveDuration ticks starting at media time priming, at normal rate, so playback
        // skips the encoder delay.
        val edts = if (priming > 0) {
            IpodSync.framePacket(
                "edts", IpodSync.framePacket(
                    "elst", IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(1),
                    IpodSync.toUint32BEBytes(effectDuration32), IpodSync.toUint32BEBytes(priming), IpodSync.toUint32BEBytes(0x00010000)
                )
            )
        } else ByteArray(0)
        val tkhd = IpodSync.framePacket(
            "tkhd", IpodSync.toUint32BEBytes(0x7), IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0),
            IpodSync.toUint32BEBytes(1), IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(effectDuration32),
            ByteArray(8), IpodSync.toUint16BEBytes(0), IpodSync.toUint16BEBytes(0), IpodSync.toUint16BEBytes(0x0100), IpodSync.toUint16BEBytes(0),
            matrix, IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0)
        )
        // The media duration is totalDuration, counting every stored tick. mvhd and tkhd use the
        // trimmed effective duration instead.
        val mdhd = IpodSync.framePacket(
            "mdhd", IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0),
            IpodSync.toUint32BEBytes(timescale), IpodSync.toUint32BEBytes(totalDuration32), IpodSync.toUint16BEBytes(0x55C4), IpodSync.toUint16BEBytes(0)
        )
        val hdlr = IpodSync.framePacket(
            "hdlr", IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0), "soun".toByteArray(), ByteArray(12), "SoundHandler".toByteArray(), byteArrayOf(0)
        )
        // The children are always in the order stsd, stts, stsc, stsz, stco.
        val stbl = IpodSync.framePacket("stbl", buildStsd(avgBitrate), buildStts(), buildStsc(), buildStsz(), buildStco(chunkOffsets))
        val smhd = IpodSync.framePacket("smhd", IpodSync.toUint32BEBytes(0), IpodSync.toUint16BEBytes(0), IpodSync.toUint16BEBytes(0))
        val dinf = IpodSync.framePacket("dinf", IpodSync.framePacket("dref", IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(1), IpodSync.framePacket("url ", IpodSync.toUint32BEBytes(1))))
        val minf = IpodSync.framePacket("minf", smhd, dinf, stbl)
        val mdia = IpodSync.framePacket("mdia", mdhd, hdlr, minf)
        val trak = IpodSync.framePacket("trak", tkhd, edts, mdia)

        val ilstTags = ArrayList<ByteArray>()
        addTextTag(ilstTags, "\u00A9nam", tags.title)
        addTextTag(ilstTags, "\u00A9ART", tags.artist)
        addTextTag(ilstTags, "\u00A9alb", tags.album)
        addTextTag(ilstTags, "aART", tags.albumArtist)
        addTextTag(ilstTags, "\u00A9gen", tags.genre)
        addTextTag(ilstTags, "\u00A9day", tags.year)
        addTextTag(ilstTags, "\u00A9wrt", tags.composer)
        // trkn is 8 bytes: zero, track, total, zero. It is written only when track is positive.
        if (tags.track > 0) {
            val value = IpodSync.toUint16BEBytes(0) + IpodSync.toUint16BEBytes(tags.track) + IpodSync.toUint16BEBytes(tags.trackTotal) + IpodSync.toUint16BEBytes(0)
            ilstTags.add(makeDataAtom("trkn", 0, value))
        }
        if (tags.disc > 0) {
            // disk leaves out the trailing zero, so it is 6 bytes.
            val value = IpodSync.toUint16BEBytes(0) + IpodSync.toUint16BEBytes(tags.disc) + IpodSync.toUint16BEBytes(tags.discTotal)
            ilstTags.add(makeDataAtom("disk", 0, value))
        }
        if (tags.compilation) ilstTags.add(makeDataAtom("cpil", 21, byteArrayOf(1)))
        addTextTag(ilstTags, "\u00A9too", "Stonepod")
        // PNG covers get type 14 and anything else gets 13.
        tags.cover?.let { ilstTags.add(makeDataAtom("covr", if (tags.coverMimeType() == "image/png") 14 else 13, it)) }
        if (priming > 0) {
            // iTunSMPB: エンコーダ遅延, 末尾パディング, 実再生長
            val padding = totalDuration - priming - effectiveDuration
            addFreeformTag(ilstTags, "iTunSMPB", String.format(Locale.US, " 00000000 %08X %08X %016X", priming, if (padding >= 0) padding else 0L, effectiveDuration) + " 00000000".repeat(8))
        }
        tags.level?.let { level ->
            val trackPeak = level.trackPeak
            // iTunNORM: 1/1000・1/2500 基準の音量比と 16bit 換算のピーク
            val norm1000 = Math.round(10.0.pow(-LoudnessLevel.computeGain(level) / 10.0) * 1000).coerceIn(1L, 0xFFFFFFFFL)
            val norm2500 = Math.round(10.0.pow(-LoudnessLevel.computeGain(level) / 10.0) * 2500).coerceIn(1L, 0xFFFFFFFFL)
            // Peaks above 1.0 clip to 1.0, and 0.5 maps to 16384.
            val peakSample = Math.round(trackPeak.coerceAtMost(1.0) * 32767)
            addFreeformTag(ilstTags, "iTunNORM", String.format(Locale.US, " %08X %08X %08X %08X 00024CA8 00024CA8 %08X %08X 00024CA8 00024CA8", norm1000, norm1000, norm2500, norm2500, peakSample, peakSample))
            // Gain is measured against -18 LUFS, so a track at -14 LUFS gets -4.0 before
            // formatting.
            addFreeformTag(ilstTags, "replaygain_track_gain", Localizer.formatGain(-18.0 - level.trackLufs))
            addFreeformTag(ilstTags, "replaygain_track_peak", Localizer.formatPeak(trackPeak))
            // Album gain and peak are written only when the level carries them.
            level.albumLufs?.let { addFreeformTag(ilstTags, "replaygain_album_gain", Localizer.formatGain(-18.0 - it.toDouble())) }
            level.albumPeak?.let { addFreeformTag(ilstTags, "replaygain_album_peak", Localizer.formatPeak(it.toDouble())) }
        }

        // hdlrのhandler_typeは"mdir"(メタデータ用)
        val metaHdlr = IpodSync.framePacket("hdlr", IpodSync.toUint32BEBytes(0), IpodSync.toUint32BEBytes(0), "mdir".toByteArray(), "appl".toByteArray(), ByteArray(8), byteArrayOf(0))
        // ilst holds every collected tag in the order added above.
        val ilst = IpodSync.framePacket("ilst", *ilstTags.toTypedArray())
        val meta = IpodSync.framePacket("meta", IpodSync.toUint32BEBytes(0), metaHdlr, ilst)
        val udta = IpodSync.framePacket("udta", meta)
        return IpodSync.framePacket("moov", mvhd, trak, udta)
    }

    /**
     * stsd holds one entry from sampleEntryFactory. With no samples, the size passed in is 0.
     */
    private fun buildStsd(avgBitrate: Int): ByteArray {
        return IpodSync.framePacket(
            "stsd",
            IpodSync.toUint32BEBytes(0),
            IpodSync.toUint32BEBytes(1),
            sampleEntryFactory(sizes.lastOrNull() ?: 0, avgBitrate)
        )
    }

    /**
     * Run-length encodes durations. For example, [1024, 1024, 1024, 512] becomes the runs (3,
     * 1024) and (1, 512), each written as count then duration.
     */
    private fun buildStts(): ByteArray {
        val runs = ArrayList<Pair<Int, Int>>()
        for (duration in durations) {
            val last = runs.lastOrNull()
            if (last != null && last.second == duration) {
                runs[runs.lastIndex] = Pair(last.first + 1, duration)
            } else {
                runs.add(Pair(1, duration))
            }
        }
        val payload = ArrayList<ByteArray>(3)
        payload.add(IpodSync.toUint32BEBytes(0))
        payload.add(IpodSync.toUint32BEBytes(runs.size))
        runs.forEach { payload.add(IpodSync.toBigEndianInts(it.first, it.second)) }
        return IpodSync.framePacket("stts", *payload.toTypedArray())
    }

    /**
     * A single entry of one sample per chunk, starting at chunk 1, makes each sample its own
     * chunk. That is why stco lists one offset per sample.
     */
    private fun buildStsc(): ByteArray {
        return IpodSync.framePacket(
            "stsc",
            IpodSync.toUint32BEBytes(0),
            IpodSync.toUint32BEBytes(1),
            IpodSync.toBigEndianInts(1, 1, 1)
        )
    }

    /**
     * A default size of 0 means sizes are given per sample. The count follows, then each size in
     * order.
     */
    private fun buildStsz(): ByteArray {
        val payload = ArrayList<ByteArray>(3 + sizes.size)
        payload.add(IpodSync.toUint32BEBytes(0))
        payload.add(IpodSync.toUint32BEBytes(0))
        payload.add(IpodSync.toUint32BEBytes(sizes.size))
        sizes.forEach { payload.add(IpodSync.toUint32BEBytes(it)) }
        return IpodSync.framePacket("stsz", *payload.toTypedArray())
    }

    private fun buildStco(chunkOffsets: LongArray): ByteArray {
        val payload = ArrayList<ByteArray>(2 + chunkOffsets.size)
        payload.add(IpodSync.toUint32BEBytes(0))
        payload.add(IpodSync.toUint32BEBytes(chunkOffsets.size))
        chunkOffsets.forEach { payload.add(IpodSync.toUint32BEBytes(it.toInt())) }
        return IpodSync.framePacket("stco", *payload.toTypedArray())
    }
}
