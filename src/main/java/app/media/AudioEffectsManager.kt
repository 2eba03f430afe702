/*
 * Persists equalizer and loudness settings in private SharedPreferences and applies them to the
 * platform Equalizer and LoudnessEnhancer of one audio session. setAudioSession creates both
 * effects for a new session id, then reapplies the stored loudness gain and preset. Presets are
 * stored by name: built-in tables of ten dB values, a saved comma-separated "custom" list, or
 * "parametric" bands kept in EqualizerBands.cachedBands. Each path ends in applyBandGains, which
 * samples EqualizerCurve at every hardware band's centre frequency.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer

class AudioEffectsManager(context: Context) {

    /**
     * Shared by every instance created with any Context, since the file name "audio_effects" is
     * fixed.
     */
    val preferences: SharedPreferences = context.getSharedPreferences("audio_effects", Context.MODE_PRIVATE)
    var equalizer: Equalizer? = null
    var audioSessionId = 0
    var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * Remembered even when no enhancer exists, so setAudioSession can reapply it to each new
     * session.
     */
    @JvmField var loudnessGain = 0

    init {
        // Restores the cached parametric bands at construction, before any session is attached.
        if (preferences.getString(KEY_PRESET, "off") == PRESET_PARAMETRIC) {
            EqualizerBands.cachedBands = loadParametricBands()
        }
    }

    fun setAudioSession(sessionId: Int) {
        // Session 0 is ignored and leaves the current effects in place.
        if (sessionId == 0) return
        // Effects are recreated only when the id changes; a failed constructor leaves that effect
        // null and the rest keeps working.
        if (audioSessionId != sessionId) {
            equalizer?.release()
            equalizer = try {
                Equalizer(0, sessionId).apply { setEnabled(true) }
            } catch (e: Exception) {
                null
            }
            loudnessEnhancer?.release()
            loudnessEnhancer = try {
                LoudnessEnhancer(sessionId)
            } catch (e: Exception) {
                null
            }
            audioSessionId = sessionId
        }
        // Runs on every call, even for the same id, so stored settings are reapplied.
        setLoudnessGain(loudnessGain)
        applyPreset(preferences.getString(KEY_PRESET, "off") ?: "off")
    }

    fun applyPreset(preset: String) {
        // Preset names compare case-insensitively, so "Rock" selects "rock".
        val normalizedPreset = preset.lowercase()
        if (normalizedPreset == PRESET_PARAMETRIC) {
            EqualizerBands.cachedBands = loadParametricBands()
            // The ten graphic gains are all zero here, while the parametric bands sit in
            // EqualizerBands.cachedBands.
            applyBandGains(List(10) { 0f })
            return
        }
        EqualizerBands.cachedBands = null
        if (normalizedPreset == "custom") {
            val custom = preferences.getString(KEY_GAINS, null)
                ?.split(',')
                ?.mapNotNull { it.trim().toFloatOrNull() }
                .orEmpty()
            if (custom.isNotEmpty()) {
                applyBandGains(custom)
                return
            }
        }
        // An unknown name applies the "off" table.
        val gains = presets[normalizedPreset] ?: presets["off"] ?: return
        applyBandGains(gains.map { it.toFloat() })
    }

    fun saveCustomGains(gains: List<Float>) {
        preferences.edit()
            .putString(KEY_PRESET, "custom")
            .putString(KEY_GAINS, gains.joinToString(","))
            .apply()
        EqualizerBands.cachedBands = null
        applyBandGains(gains)
    }

    fun loadParametricBands(): ArrayList<PeqBand> {
        return EqualizerBands.parseBands(preferences.getString(KEY_PARAMETRIC_BANDS, null))
            ?: EqualizerBands.DEFAULT_BANDS
    }

    fun saveParametricBands(bands: List<PeqBand>) {
        // If no submitted band passes filterValid, the previously stored or default bands are
        // saved instead.
        val safe = EqualizerBands.filterValid(bands).ifEmpty { loadParametricBands() }
        preferences.edit()
            .putString(KEY_PRESET, PRESET_PARAMETRIC)
            .putString(KEY_PARAMETRIC_BANDS, EqualizerBands.filterValid(safe).joinToString(";") { ValueMapper(6)(it) as String })
            .apply()
        applyPreset(PRESET_PARAMETRIC)
    }

    fun setLoudnessGain(gain: Int) {
        // Millibels, clamped to 0..600 (up to 6 dB); for example 900 becomes 600 and -50 becomes
        // 0.
        loudnessGain = gain.coerceIn(0, 600)
        runCatching {
            loudnessEnhancer?.apply {
                setTargetGain(loudnessGain)
                // A gain of 0 disables the enhancer instead of leaving it enabled with no boost.
                setEnabled(loudnessGain > 0)
            }
        }
    }

    fun applyBandGains(gains: List<Float>) {
        val eq = equalizer ?: return
        try {
            val bands = eq.numberOfBands.toInt()
            val range = eq.bandLevelRange
            val min = range[0].toInt()
            val max = range[1].toInt()
            repeat(bands) { band ->
                // Center frequency is reported in milliHertz
                val frequency = eq.getCenterFreq(band.toShort()) / 1000.0
                val dbValue = EqualizerCurve.interpolateGain(frequency, gains)
                // Band levels are set in millibels
                val milliBel = (dbValue * 100).toInt().coerceIn(min, max)
                eq.setBandLevel(band.toShort(), milliBel.toShort())
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        private const val KEY_PRESET = "preset"
        private const val KEY_GAINS = "gains"
        private const val KEY_PARAMETRIC_BANDS = "peq_bands"
        private const val PRESET_PARAMETRIC = "parametric"
        /**
         * Ten frequencies in Hz, the same count as the entries in each preset list.
         */
        val bandFrequencies = listOf(32.0, 64.0, 125.0, 250.0, 500.0, 1000.0, 2000.0, 4000.0, 8000.0, 16000.0)
        val presets = mapOf(
            "off" to listOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0),
            "flat" to listOf(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0),
            "acoustic" to listOf(4.0, 3.5, 2.5, 1.0, 0.5, 0.5, 2.5, 3.5, 3.5, 3.0),
            "bass" to listOf(5.0, 4.5, 3.5, 3.0, 1.0, 0.0, 0.0, 0.0, 0.0, 0.0),
            "classical" to listOf(4.5, 3.5, 3.0, 2.5, -1.5, -1.5, 0.0, 2.0, 3.0, 3.5),
            "dance" to listOf(4.0, 6.5, 5.5, 0.0, 2.0, 3.5, 5.0, 4.5, 4.0, 0.0),
            "electronic" to listOf(4.0, 3.5, 1.0, 0.0, -2.0, 2.0, 0.5, 1.0, 3.5, 4.5),
            "hiphop" to listOf(5.0, 4.5, 1.5, 3.0, -1.0, -1.0, 1.5, -1.0, 1.5, 3.0),
            "jazz" to listOf(3.5, 2.5, 1.0, 2.0, -1.5, -1.5, 0.0, 1.5, 3.0, 3.5),
            "latin" to listOf(4.0, 2.5, 0.0, 0.0, -1.5, -1.5, -1.5, 0.0, 2.5, 4.0),
            "lounge" to listOf(-3.0, -1.0, -0.5, 1.0, 4.0, 2.5, 0.0, -1.5, 2.0, 1.0),
            "piano" to listOf(3.0, 2.0, 0.0, 2.5, 3.0, 1.5, 3.5, 4.5, 3.0, 3.5),
            "pop" to listOf(-1.5, -1.0, 0.0, 2.0, 4.0, 4.0, 2.0, 0.0, -1.0, -1.5),
            "rnb" to listOf(3.0, 6.5, 5.5, 1.5, -2.0, -1.5, 2.0, 2.5, 3.0, 4.0),
            "rock" to listOf(5.0, 4.0, 3.0, 1.5, -0.5, -1.0, 0.5, 3.0, 4.0, 4.5),
            "small" to listOf(4.5, 3.5, 2.0, 0.0, -1.0, -1.5, -1.5, -1.0, 2.0, 4.5),
            "vocal" to listOf(-2.0, -3.0, -3.0, 1.5, 4.0, 4.0, 3.0, 2.0, 1.0, -1.5)
        )
    }
}
