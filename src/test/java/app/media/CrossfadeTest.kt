package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CrossfadeTest {
    /** The loudness cache is the app's one instance: each test's app makes its own, over its own files. */
    @org.junit.Before fun freshLoudnessCache() { LoudnessCache.instance = null }

    @Test fun theNextTrackFadesInWhileThePreviousOneIsLetGo() {
        val library = LocalMusicLibrary(RuntimeEnvironment.getApplication())
        // What cmd:crossfade sets: the library's seconds and its crossfader's.
        library.crossfadeSeconds = 2
        library.crossfader.seconds = library.crossfadeSeconds
        library.play(mapOf("url" to "content://media/external/audio/media/1"))
        ShadowLooper.idleMainLooper()
        val first = library.player!!
        library.play(mapOf("url" to "content://media/external/audio/media/2"))
        val second = library.player!!
        // The outgoing player is handed to the fade-out; the new one starts silent.
        assertSame(first, library.crossfade.fadeOutPlayer)
        assertSame(second, library.crossfade.next)
        assertEquals(0f, second.volume, 0f)
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        // Half-way through (1 of 2 s) the sine ramp is at sin(pi/4).
        assertEquals(Math.sin(Math.PI / 4).toFloat(), second.volume, 0.05f)
        ShadowLooper.idleMainLooper(Duration.ofSeconds(2).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1f, second.volume, 0f)
        assertNull(library.crossfade.next)
        assertNull(library.crossfade.fadeOutPlayer)
    }

    /** Volume levelling: a song whose loudness was measured before plays at the gain that brings it to -18 LUFS. */
    @Test fun aMeasuredSongIsLevelled() {
        val context = RuntimeEnvironment.getApplication()
        val song = java.io.File(context.cacheDir, "loud.mp3").apply { writeBytes(ByteArray(100)) }
        val url = android.net.Uri.fromFile(song).toString()
        // The loudness store as a measurement left it: -10 LUFS for this file and size.
        java.io.File(context.filesDir, "loudness.json").writeText(org.json.JSONObject().put("$url|100", -10.0).toString())
        val library = LocalMusicLibrary(context)
        library.setLevelling(true)
        library.play(mapOf("url" to url))
        repeat(100) { if (library.loudnessGain == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        assertEquals(-8.0, library.loudnessGain!!, 1e-9)
        assertEquals(Math.pow(10.0, -8.0 / 20).toFloat(), library.player!!.volume, 1e-4f)
    }

    /** Levelling on: two songs played are measured into loudness.json, and a song played again takes its kept gain. */
    @Test fun playedSongsAreMeasuredAndKept() {
        val context = RuntimeEnvironment.getApplication()
        // 3 s stereo 1 kHz tones of 16-bit WAV, the second 6 dB louder: -20 and -14 LUFS.
        val songs = listOf(3277, 6554).mapIndexed { n, amplitude ->
            val data = java.nio.ByteBuffer.allocate(48000 * 3 * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            repeat(48000 * 3) { val v = (amplitude * Math.sin(2 * Math.PI * 1000 * it / 48000)).toInt().toShort(); data.putShort(v).putShort(v) }
            val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + data.capacity()).put("WAVE".toByteArray())
                .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(2).putInt(48000).putInt(48000 * 4).putShort(4).putShort(16)
                .put("data".toByteArray()).putInt(data.capacity())
            java.io.File(context.cacheDir, "tone$n.wav").apply { writeBytes(header.array() + data.array()) }
        }
        val urls = songs.map { android.net.Uri.fromFile(it).toString() }
        val library = LocalMusicLibrary(context)
        library.setLevelling(true)
        fun play(url: String) {
            library.play(mapOf("url" to url))
            repeat(250) { if (library.loudnessGain == null) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        }
        urls.forEach(::play)
        val store = org.json.JSONObject(java.io.File(context.filesDir, "loudness.json").readText())
        assertEquals(-20.0, store.getDouble("${urls[0]}|${songs[0].length()}"), 0.3)
        assertEquals(-14.0, store.getDouble("${urls[1]}|${songs[1].length()}"), 0.3)
        // Played again, the first song is not measured again: its kept level gives the gain to -16 LUFS.
        play(urls[0])
        assertEquals(4.0, library.loudnessGain!!, 0.3)
    }
}
