package app.media

// IpodSync's byte and time helpers under the names the HFS+ writer calls.
fun IpodSync.Companion.writeUint16BE(bytes: ByteArray, offset: Int, value: Int) = putUint16BE(bytes, offset, value)
fun IpodSync.Companion.writeUint32BE(value: Long, offset: Int, bytes: ByteArray) = putUint32BE(value, offset, bytes)
fun IpodSync.Companion.writeUint64BE(value: Long, offset: Int, bytes: ByteArray) = putUint64BE(value, offset, bytes)
/** Now in HFS+ time: seconds since 1904. */
fun IpodSync.Companion.macTimestampNow(): Long = ipodTime()
/** A catalog name character as HFS+ compares it: case folded, ignorable marks dropped. */
fun IpodSync.Companion.normalizeCodePoint(c: Int): Int = sortKeyChar(c)

// The video importer's names for the decoding steps.
fun IpodSync.Companion.selectTrackByMime(extractor: android.media.MediaExtractor, mimePrefix: String) = selectTrack(extractor, mimePrefix)
fun IpodSync.Companion.convertImageToYuv(image: android.media.Image, y: ByteArray, u: ByteArray, v: ByteArray, bt601: Boolean) =
    downscaleYuv(image, y, u, v, bt601)
fun IpodSync.Companion.decodeAudioUntil(state: codec.DecoderState?, writer: MediaWriter, until: Double) = decodeUntil(state, writer, until)

/** The MPEG writer as the audio decoder fills it: 16-bit stereo PCM in 1152-pair chunks. */
typealias PcmWriter = MediaWriter
fun MediaWriter.seconds(): Double = duration()
val MediaWriter.chunk: ShortArray get() = pcmBuffer
var MediaWriter.chunkFill: Int
    get() = pcmPos
    set(value) { pcmPos = value }
fun MediaWriter.padFrames(frames: Int) = padSilence(frames)
fun MediaWriter.writeChunk(pcm: ShortArray) = encodeAudioFrame(pcm)

/** The shared media session host, which IpodSync.localStore builds once. */
typealias LocalStore = NowPlayingNotifier
