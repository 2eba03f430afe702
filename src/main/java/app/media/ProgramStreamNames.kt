package app.media

/** Free bits left in a fixed-buffer [BitWriter], as the MP2 writer resets it. */
var BitWriter.bufferPos: Int
    get() = bitCount
    set(value) {
        bitCount = value
    }

fun BitWriter.getByteCount(): Int = byteCount

/** The program stream's video (stream E0) and audio (stream C0) queues. */
@Suppress("UNCHECKED_CAST")
val TransportStreamWriter.videoQueue: MutableList<TimedBuffer> get() = primaryQueue as MutableList<TimedBuffer>

@Suppress("UNCHECKED_CAST")
val TransportStreamWriter.audioQueue: MutableList<TimedBuffer> get() = secondaryQueue as MutableList<TimedBuffer>

/** Kind 0: the queued buffers that start at or after [time], the end of the video. */
class TimedFilterDrawer(private val time: Long, private val kind: Int) : (Any?) -> Boolean {
    override fun invoke(buffer: Any?): Boolean = (buffer as TimedBuffer).timestamp >= time
}

fun MutableList<TimedBuffer>.addLast(buffer: TimedBuffer) {
    add(buffer)
}
