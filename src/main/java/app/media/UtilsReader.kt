package app.media

import java.io.BufferedInputStream
import java.io.InputStream

/** Reads back an MPEG-1 program stream as [MediaWriter] writes it, for the checks of M4vFileTask. */
object UtilsReader {
    /**
     * Walks the packs and packets: counts the pictures in the video packets (count), those whose
     * packet carries a time (index), the first and last video time, and whether the end code came (dirty).
     */
    fun parseProgramStream(input: InputStream, state: CacheEntryState) {
        val stream = BufferedInputStream(input, 1 shl 16)
        fun byte(): Int = stream.read().also { if (it < 0) throw java.io.EOFException() }
        fun skip(count: Int) = repeat(count) { byte() }
        var window = -1
        var timed = false
        try {
            while (true) {
                // The next start code 00 00 01 xx.
                var code = 0xFFFFFF
                while (code != 1) code = (code shl 8 or byte()) and 0xFFFFFF
                when (val id = byte()) {
                    0xB9 -> { state.dirty = true; return }
                    0xBA -> skip(8)
                    in 0xBB..0xFF -> {
                        var length = (byte() shl 8) or byte()
                        var pts = -1L
                        if (id in 0xE0..0xEF || id in 0xC0..0xDF) {
                            // Stuffing, an optional buffer size, then a PTS ('0010'), PTS and DTS ('0011') or 0x0F.
                            var b = byte(); length--
                            while (b == 0xFF) { b = byte(); length-- }
                            if (b and 0xC0 == 0x40) { byte(); b = byte(); length -= 2 }
                            if (b and 0xE0 == 0x20) {
                                pts = (b.toLong() shr 1 and 7 shl 30) or (byte().toLong() shl 22) or (byte().toLong() shr 1 shl 15) or
                                    (byte().toLong() shl 7) or (byte().toLong() shr 1)
                                length -= 4
                                if (b and 0xF0 == 0x30) { skip(5); length -= 5 }
                            }
                        }
                        if (id in 0xE0..0xEF) {
                            if (pts >= 0) {
                                if (state.startTime < 0) state.startTime = pts
                                state.endTime = pts
                                timed = true
                            }
                            repeat(length) {
                                window = (window shl 8) or byte()
                                // A picture start code: 00 00 01 00.
                                if (window == 0x00000100) {
                                    state.count++
                                    if (timed) { state.index++; timed = false }
                                }
                            }
                        } else {
                            skip(length)
                        }
                    }
                }
            }
        } catch (_: java.io.EOFException) {
        }
    }
}
