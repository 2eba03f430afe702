/*
 * Covers two video paths. MediaWriter writes an MPEG program stream from raw YUV frames and silent
 * audio, and M4vFileTask reads the file back and accepts it. M4vFileTask also rewrites an MP4
 * whose moov comes last: moov is placed before the media, the brand becomes "M4V ", and the chunk
 * offsets are moved so they still point at the same media bytes, across one or several mdat boxes.
 */
package app.media

import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class VideoConversionTest {
    @get:Rule val folder = TemporaryFolder()

    @Test fun mpegForRockboxIsAProgramStreamItsReaderAccepts() {
        val file = folder.newFile("clip.mpg")
        val writer = MediaWriter(file, VideoSettings(400_000))
        // These are 4:2:0 planes: a 320×240 luma plane and 160×120 chroma planes.
        val y = ByteArray(320 * 240)
        val u = ByteArray(160 * 120) { 100 }
        val v = ByteArray(160 * 120) { -100 }
        for (frame in 0 until 20) {
            // A bright square moving right over a gradient.
            for (row in 0 until 240) for (col in 0 until 320) {
                // The gradient runs from 16 up to 16 + (239 + 319) / 4 = 155. The 235-bright
                // square moves 4 columns each frame, covering columns 176..216 at frame 19.
                y[row * 320 + col] = (if (col - frame * 4 in 100..140 && row in 80..120) 235 else 16 + (row + col) / 4).toByte()
            }
            writer.encodeFrame(y, u, v, frame / 15.0)
            // Each frame lasts 1/15 s, so 44100 / 15 = 2940 silent samples keep the audio in step
            // with the video.
            writer.padSilence(44100 / 15)
        }
        writer.finish()

        val bytes = file.readBytes()
        // A pack header, then the system header.
        assertArrayEquals(byteArrayOf(0, 0, 1, 0xBA.toByte()), bytes.copyOf(4))
        // The system header starts at byte 12, so the pack header before it is 12 bytes long, the
        // MPEG-1 pack size.
        assertArrayEquals(byteArrayOf(0, 0, 1, 0xBB.toByte()), bytes.copyOfRange(12, 16))
        val text = bytes.joinToString("") { "%02x".format(it) }
        // An MPEG sequence header code followed by the 12-bit width 0x140 = 320 and height 0x0f0 =
        // 240.
        assertTrue("sequence header", text.contains("000001b3" + "140" + "0f0"))
        assertTrue("MP2 frame", text.contains("fffd8"))
        // 000001b9 is the program stream end code, which must be the last bytes written.
        assertTrue("program end", text.endsWith("000001b9"))

        val report = M4vFileTask(1, file).runSecond()
        assertEquals(emptyList<Any>(), report.entries)
        // The count equals the 20 frames written.
        assertEquals(20, report.count)
        assertEquals(31500L, report.startTime)
    }

    @Test fun m4vGetsItsMoovInFrontWithTheChunkOffsetsMoved() {
        // In clipMp4 the ftyp box is 16 bytes and the mdat header 8 bytes, so its two chunks start
        // at 24 and 624.
        val source = folder.newFile("clip.mp4").apply { writeBytes(clipMp4()) }

        val out = M4vFileTask(0, source).runFirst()
        // runFirst replaces the source and removes it, returning the new file.
        assertEquals(false, source.exists())
        val bytes = out.readBytes()
        val boxes = Mp4Faststart.parseBoxes(bytes, 0, bytes.size)
        assertEquals(listOf("ftyp", "moov", "mdat"), boxes.map { it.name })
        assertEquals("M4V ", String(boxes[0].data!!, 0, 4))
        // The 64-bit co64 table comes back as a 32-bit stco table.
        val stco = boxes[1].findChild("trak")!!.findChild("mdia")!!.findChild("minf")!!.findChild("stbl")!!.findChild("stco")!!
        // Entries start after the 4-byte version/flags and the 4-byte entry count, at 8 + i * 4.
        val offsets = (0 until 2).map { Mp4Faststart.readUInt32(8 + it * 4, stco.data!!).toInt() }
        // Each offset still points at the same media bytes.
        assertEquals(0.toByte(), bytes[offsets[0]])
        // Media byte 600 was written as 600.toByte(), which wraps to 88, so comparing with the
        // same wrap checks the right byte.
        assertEquals(600.toByte(), bytes[offsets[1]])
        // The chunks keep their 600-byte distance because the mdat moves as one block.
        assertEquals(offsets[0] + 600, offsets[1])
    }

    @Test fun m4vKeepsTheMediaOfEveryMdatBox() {
        val ftyp = box("ftyp", "isom".toByteArray(), ints(0))
        val first = box("mdat", ByteArray(600) { 1 })
        val second = box("mdat", ByteArray(400) { 2 })
        // The offsets point at each mdat's payload: 16 + 8 = 24 into the first, and 16 + 608 + 8 =
        // 632 into the second.
        val co64 = box("co64", ints(0, 2, 0, ftyp.size + 8, 0, ftyp.size + first.size + 8))
        val hdlr = box("hdlr", ints(0, 0), "vide".toByteArray(), ByteArray(13))
        val moov = box("moov", box("mvhd", ByteArray(100)), box("trak", box("mdia", hdlr, box("minf", box("stbl", co64)))))
        val source = folder.newFile("two.mp4").apply { writeBytes(ftyp + first + second + moov) }

        val bytes = M4vFileTask(0, source).runFirst().readBytes()
        val stco = Mp4Faststart.parseBoxes(bytes, 0, bytes.size)[1].findChild("trak")!!.findChild("mdia")!!.findChild("minf")!!.findChild("stbl")!!.findChild("stco")!!
        val offsets = (0 until 2).map { Mp4Faststart.readUInt32(8 + it * 4, stco.data!!).toInt() }
        assertEquals(1.toByte(), bytes[offsets[0]])
        // The second chunk still reads 2, so the second mdat's media was kept and its offset moved
        // with it.
        assertEquals(2.toByte(), bytes[offsets[1]])
    }
}
