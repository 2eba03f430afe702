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
}
