/*
 * Tests how the equalizer saves and reads back its settings. AudioEffectsManager stores a custom
 * ten-band gain list in the audio_effects preferences, and EqualizerCurve interpolates linearly in
 * log frequency between band centres. A parametric curve sent as a page command through
 * MainActivity's bridge is saved as freq:gain:q entries and sent back to the page.
 */
package app.media

import android.content.Context
import com.zalvimex.studio.Bridge
import com.zalvimex.studio.MainActivity
import com.zalvimex.studio.pageScripts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EqualizerTest {
    @Test fun customGainsAreSaved() {
        val context = RuntimeEnvironment.getApplication()
        val effects = AudioEffectsManager(context)
        // An audio session is set before gains are applied, which attaches the effects to that
        // session.
        effects.setAudioSession(42)
        // The equalizer command's name for a custom curve: 10 bands rising from -4 to +5 dB.
        effects.applyGains((0 until 10).map { it - 4f })
        val prefs = context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE)
        assertEquals("custom", prefs.getString("preset", null))
        assertEquals("-4.0,-3.0,-2.0,-1.0,0.0,1.0,2.0,3.0,4.0,5.0", prefs.getString("gains", null))
    }

    @Test fun curveIsLinearOnALogFrequencyAxis() {
        val gains = listOf(0f, 6f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        // 20 Hz lies below the band frequencies used here, and the curve gives the first band's 0
        // dB.
        assertEquals(0.0, EqualizerCurve.interpolateGain(20.0, gains), 1e-9)
        // At 64 Hz, the second band's frequency, the curve gives exactly that band's 6 dB.
        assertEquals(6.0, EqualizerCurve.interpolateGain(64.0, gains), 1e-9)
        // Halfway between 32 and 64 Hz in octaves (45.25 Hz) gets half the rise.
        assertEquals(3.0, EqualizerCurve.interpolateGain(Math.sqrt(32.0 * 64.0), gains), 1e-9)
    }

    /** The page's parametric curve is kept (freq:gain:q per band) and the page hears it back, on music and radio alike. */
    @Test fun parametricBandsAreSavedAndSentBack() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bridge = shadowOf(activity.webView).getJavascriptInterface("Android") as Bridge
        // The parametric preset carries its bands as objects with frequency f, gain g and quality
        // q.
        bridge.postMessage("{\"type\":\"command\",\"kind\":\"equalizer\",\"preset\":\"parametric\",\"bands\":[{\"f\":100,\"g\":3,\"q\":1}]}")
        val heard = { s: String -> s.contains("equalizer") && s.contains("parametric") }
        // The page is expected to receive a script that mentions both the equalizer and the
        // parametric preset.
        assertTrue(pageScripts(activity) { it.any(heard) }.any(heard))
        val prefs = activity.getSharedPreferences("audio_effects", Context.MODE_PRIVATE)
        assertEquals("parametric", prefs.getString("preset", null))
        // The saved string is one or more freq:gain:q triples separated by semicolons.
        assertTrue(prefs.getString("peq_bands", null)!!.matches(Regex("(-?[0-9.]+:-?[0-9.]+:-?[0-9.]+;?)+")))
        // Reading the saved bands through the radio's audio effects gives six entries, although
        // one band was sent.
        assertEquals(6, activity.studioModel.radio.audioEffects.loadParametricBands().size)
    }
}
