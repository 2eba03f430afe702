/*
 * Drives the converter from MainActivity with synthetic FLAC files and inspects what it writes
 * into a document-tree folder. The first test opens it through the page bridge's converter
 * command, picks two 88.2 kHz 24-bit files and converts them to ALAC. It then reads each output
 * back for codec, tags, duration and an MP4 timescale of 44100. The second test picks the CD
 * quality choice with FLAC kept as the codec, and decodes sample rate and bit depth from the
 * output's STREAMINFO. Each test waits for StorageHelper's job to complete.
 */
package app.media

import adapters.ControllerWindow
import android.net.Uri
import android.provider.DocumentsContract
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.pageScripts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.math.roundToInt
import kotlin.math.sin

/** `cmd:converter` opens the converter, which turns two hi-res FLAC files into ALAC at 44.1 kHz in the chosen folder (with resampling). */
@RunWith(RobolectricTestRunner::class)
class ConverterTest {
    @Test fun twoFlacFilesBecomeAlacAt44kHzThatTheAppReads() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The provider's root is reset so that only this run's output is found under Converted.
        FolderDocuments.dir = File(activity.cacheDir, "docs").apply { deleteRecursively(); File(this, "Converted").mkdirs() }
        Robolectric.setupContentProvider(FolderDocuments::class.java, FolderDocuments.AUTHORITY)
        // Two seconds of 88.2 kHz, 24-bit stereo tones each.
        val flacs = listOf("One", "Two").map { title ->
            val file = File(activity.cacheDir, "$title.flac")
            // 176,400 frames at 88,200 Hz make the two seconds that the duration check expects.
            val frames = 176_400
            // Samples are interleaved, so i / 2 is the frame and i % 2 the channel; the right
            // channel is shifted by one radian, and the peak of 3,000,000 stays inside the 24-bit
            // range.
            val samples = IntArray(frames * 2) { i -> (3_000_000 * sin((i / 2) * 0.02 + i % 2)).roundToInt() }
            ControllerWindow(29, FlacEncoder(2, 88200, 24, file)).apply { writeInts(frames, samples); write(AudioTags(title = title, artist = "Test")) }
            Uri.fromFile(file)
        }

        val bridge = org.robolectric.Shadows.shadowOf(activity.webView).getJavascriptInterface("Android") as com.zalvimex.studio.Bridge
        // The page's converter command arrives as a JSON message through the Android JavaScript
        // interface.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"converter\"}")
        pageScripts(activity) { activity.converterHost.open.value }
        val host = activity.converterHost
        assertTrue(host.open.value)
        host.onPicked(flacs)
        // Both picked files are listed in StorageHelper's folder list before an output folder is
        // chosen.
        assertEquals(2, StorageHelper.getFolderList().size)
        host.onFolder(DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, "Converted"))
        // convert() returns an action, which the second call runs.
        host.convert()()
        pageScripts(activity) { StorageHelper.job?.isCompleted == true }

        // The walk is sorted by name, so the outputs pair with the titles One and Two in order.
        val out = File(FolderDocuments.dir, "Converted").walk().filter { it.isFile }.sortedBy { it.name }.toList()
        assertEquals(listOf("One.m4a", "Two.m4a"), out.map { it.name })
        for ((file, title) in out.zip(listOf("One", "Two"))) {
            // The app reads the files back: ALAC, two seconds long, with their tags, at 44.1 kHz.
            val song = kotlinx.coroutines.runBlocking { TrackMetadataLoader(Uri.fromFile(file), activity).load() }
            assertEquals("alac", song.encoding)
            assertEquals(title, song.title)
            // A tolerance of 30 ms allows for resampling and frame rounding.
            assertEquals(2000.0, song.durationMs.toDouble(), 30.0)
            val bytes = file.readBytes()
            // The timescale of the track's media header is its sample rate.
            val mdhd = Mp4Faststart.parseBoxes(bytes, 0, bytes.size).first { it.name == "moov" }.findChild("trak")!!.findChild("mdia")!!.findChild("mdhd")!!.data!!
            // In the mdhd data, version 0 puts 4 bytes of version and flags and two 4-byte times
            // before the 32-bit timescale at offset 12.
            assertEquals(44100L, Mp4Faststart.readUInt32(12, mdhd))
        }
        // Only the text before the first " ·" is compared, so anything after it may vary.
        assertEquals("2 songs converted", StorageHelper.lastError.value?.substringBefore(" ·"))
    }

    /** The quality row's CD (QualityPrefSetter): a 24-bit, 88.2 kHz FLAC comes out as FLAC at 16 bits and 44.1 kHz. */
    @Test fun cdQualityMakesHiResFlacSixteenBit() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        FolderDocuments.dir = File(activity.cacheDir, "docs").apply { deleteRecursively(); File(this, "Converted").mkdirs() }
        Robolectric.setupContentProvider(FolderDocuments::class.java, FolderDocuments.AUTHORITY)
        val flac = File(activity.cacheDir, "Hi.flac")
        // 88,200 frames make one second at 88.2 kHz, with both channels in phase.
        val samples = IntArray(88_200 * 2) { i -> (3_000_000 * sin((i / 2) * 0.02)).roundToInt() }
        ControllerWindow(29, FlacEncoder(2, 88200, 24, flac)).apply { writeInts(88_200, samples); write(AudioTags(title = "Hi", artist = "Test")) }
        val host = activity.converterHost
        host.codec.value = SourceCodec.FLAC
        // Index 1 of the quality choices is the CD setting named in the test's description.
        host.qualityChoices[1]()
        host.onPicked(listOf(Uri.fromFile(flac)))
        host.onFolder(DocumentsContract.buildTreeDocumentUri(FolderDocuments.AUTHORITY, "Converted"))
        host.convert()()
        pageScripts(activity) { StorageHelper.job?.isCompleted == true }

        val out = File(FolderDocuments.dir, "Converted").walk().first { it.isFile }
        // STREAMINFO: 20 bits of sample rate, 3 of channels - 1, 5 of bits per sample - 1, from byte 18.
        val info = out.readBytes().copyOfRange(18, 21).map { it.toInt() and 0xff }
        assertEquals("Hi.flac", out.name)
        // The 20-bit rate is info[0]'s 8 bits, info[1]'s 8 bits and info[2]'s high nibble; for
        // 44100 (0xAC44) those are 0x0A, 0xC4 and 4.
        assertEquals(44100, (info[0] shl 12) or (info[1] shl 4) or (info[2] shr 4))
        // Bits per sample minus one takes info[2]'s lowest bit as its high bit and byte 21's high
        // nibble; 16 bits is stored as 0b01111, so that bit is 0 and the nibble is 0xF.
        assertEquals(16, (((info[2] and 1) shl 4) or (out.readBytes()[21].toInt() and 0xff shr 4)) + 1)
    }
}
