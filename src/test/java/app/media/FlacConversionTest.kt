/*
 * Tests the app's audio readers and FLAC encoder under Robolectric. A generated stereo tone is
 * written as WAV, read back through Localizer.openSampleReader, encoded as FLAC and decoded again,
 * and both passes must give the same integers. Other tests cover a FLAC stream with a broken
 * picture block, WAV bytes after the data chunk, and the converter's per-pick loudness step. The
 * shared samples and wav helper feed every test except the hand-built FLAC stream, and readAll
 * turns the readers' float output back into integers for exact comparison.
 */
package app.media

import adapters.ControllerWindow
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlacConversionTest {
    /**
     * Each test gets fresh files, which are removed when the test ends.
     */
    @get:Rule val folder = TemporaryFolder()

    /** 10,000 stereo frames of 16-bit tones, a partial last block included. */
    private val samples = IntArray(20_000) { i ->
        val frame = i / 2
        (if (i % 2 == 0) 12_000 * sin(frame * 0.031) else 9_000 * sin(frame * 0.113 + 1)).roundToInt() + (frame % 7) - 3
    }

    /**
     * Writes the samples as a 44-byte canonical PCM WAV: 2 channels, 44,100 Hz, 16 bits,
     * little-endian, with no chunks after the data.
     */
    private fun wav(file: File) {
        val data = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        samples.forEach { data.putShort(it.toShort()) }
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data.capacity()).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(2).putInt(44100).putInt(44100 * 4).putShort(4).putShort(16)
            .put("data".toByteArray()).putInt(data.capacity())
        file.writeBytes(header.array() + data.array())
    }

    private fun readAll(reader: SampleReader): IntArray {
        val out = ByteArrayOutputStream()
        // Each float sample times 32768, rounded, undoes 16-bit scaling, so 0.5 comes back as
        // 16384. Writing and reading both use ByteBuffer's default big-endian order, so
        // asIntBuffer gets back the same ints.
        reader.use { while (true) (it.readSamples() ?: break).forEach { s -> out.write(ByteBuffer.allocate(4).putInt((s * 32768).roundToInt()).array()) } }
        val ints = ByteBuffer.wrap(out.toByteArray()).asIntBuffer()
        return IntArray(ints.remaining()).also { ints.get(it) }
    }

    @Test fun wavBecomesFlacThatDecodesToTheSameSamples() {
        val context = RuntimeEnvironment.getApplication()
        val wavFile = folder.newFile("tone.wav").also { wav(it) }
        val pcm = Localizer.openSampleReader(context, Uri.fromFile(wavFile), "tone.wav")
        assertEquals(2, pcm.channelCount)
        assertEquals(16, pcm.bitDepth)
        val decodedWav = readAll(pcm)
        assertArrayEquals(samples, decodedWav)

        val flacFile = File(folder.root, "tone.flac")
        val writer = ControllerWindow(29, FlacEncoder(2, 44100, 16, flacFile))
        // The frame count is 20,000 interleaved values / 2 channels = 10,000.
        writer.writeInts(decodedWav.size / 2, decodedWav)
        writer.write(AudioTags(title = "Tone", artist = "Test"))
        // After the tags are written, no file with the .frames suffix may remain beside the
        // output.
        assertEquals(false, File(flacFile.path + ".frames").exists())

        val flac = Localizer.openSampleReader(context, Uri.fromFile(flacFile), "tone.flac")
        assertEquals(44100, flac.sampleRate)
        assertEquals(10_000L, flac.durationUs)
        assertEquals("Tone", flac.format.title)
        assertArrayEquals(samples, readAll(flac))
    }

    /** A cover block whose stored image size is broken (here -1) is skipped, and the file still opens. */
    @Test fun aBrokenCoverSizeIsSkipped() {
        val picture = ByteBuffer.allocate(32).putInt(3).putInt(0).putInt(0).put(ByteArray(16)).putInt(-1).array()
        // STREAMINFO: 4096-sample blocks, 44,100 Hz, 2 channels, 16 bits.
        val info = ByteArray(34).also { it[0] = 0x10; it[2] = 0x10; it[10] = 0x0A; it[11] = 0xC4.toByte(); it[12] = 0x42; it[13] = 0xF0.toByte() }
        // The stream holds only the marker and two metadata blocks, with no audio frames. Reading
        // the sample rate shows parsing went on past the broken picture.
        val reader = FlacReader(("fLaC".toByteArray() + byteArrayOf(6, 0, 0, 32) + picture + byteArrayOf(0x80.toByte(), 0, 0, 34) + info).inputStream())
        assertEquals(44100, reader.sampleRate)
        assertEquals(null, reader.picture)
    }

    @Test fun wavSamplesStopWhereTheDataChunkEnds() {
        val context = RuntimeEnvironment.getApplication()
        // Appends a LIST chunk after the data. The reader must stop at the data chunk's stated
        // size, or these bytes would become extra samples.
        val wavFile = folder.newFile("tagged.wav").also { wav(it); it.appendBytes("LIST".toByteArray() + byteArrayOf(16, 0, 0, 0) + ByteArray(16) { 7 }) }
        val pcm = Localizer.openSampleReader(context, Uri.fromFile(wavFile), "tagged.wav")
        assertArrayEquals(samples, readAll(pcm))
    }

    /** The converter's analysis step, as ConversionJob starts it (PodcastCoroutine case 9): every pick measured, in the picks' order, an unreadable one as null. */
    @Test fun theConverterMeasuresEveryPickInOrder() {
        val context = RuntimeEnvironment.getApplication()
        val tone = folder.newFile("tone.wav").also { wav(it) }
        val notes = folder.newFile("notes.wav").also { it.writeText("not audio") }
        val picks = listOf(Pick(Uri.fromFile(tone), "tone.wav", "", tone.length()), Pick(Uri.fromFile(notes), "notes.wav", "", notes.length()))
        // The counter is global, and each finished pick adds one, readable or not, so starting at
        // 0 must end at 2.
        StorageHelper.setMaxConcurrency(0)
        val levels = runBlocking { coroutineScope(app.podcast.PodcastCoroutine(picks, Semaphore(3), context, null, 9)) }
        // The meter's sample peak; the tone is too short for a gated loudness block, so its loudness is the -70 gate.
        assertEquals(12_003.0 / 32_768, levels[0]!!.rms, 0.001)
        assertEquals(-70.0, levels[0]!!.peak!!, 0.0)
        assertEquals(null, levels[1])
        assertEquals(2, StorageHelper.getMaxConcurrency())
    }
}

