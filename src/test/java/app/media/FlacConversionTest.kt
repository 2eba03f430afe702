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
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlacConversionTest {
    @get:Rule val folder = TemporaryFolder()

    /** 10,000 stereo frames of 16-bit tones, a partial last block included. */
    private val samples = IntArray(20_000) { i ->
        val frame = i / 2
        (if (i % 2 == 0) 12_000 * sin(frame * 0.031) else 9_000 * sin(frame * 0.113 + 1)).roundToInt() + (frame % 7) - 3
    }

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
        writer.writeInts(decodedWav.size / 2, decodedWav)
        writer.write(AudioTags(title = "Tone", artist = "Test"))
        assertEquals(false, File(flacFile.path + ".frames").exists())

        val flac = Localizer.openSampleReader(context, Uri.fromFile(flacFile), "tone.flac")
        assertEquals(44100, flac.sampleRate)
        assertEquals(10_000L, flac.durationUs)
        assertEquals("Tone", flac.format.title)
        assertArrayEquals(samples, readAll(flac))
    }
}
