/*
 * Gives the audio effects, equalizer, player factory and loudness types the names their callers
 * use; each member forwards to an existing property or method and adds no logic, so reads and
 * writes go to the same state as the original names.
 */
package app.media

import android.content.Context

// Audio effects under the names the players and the equalizer command use.
val AudioEffectsManager.prefs: android.content.SharedPreferences get() = preferences
var AudioEffectsManager.enhancer: android.media.audiofx.LoudnessEnhancer?
    get() = loudnessEnhancer
    set(value) { loudnessEnhancer = value }
var AudioEffectsManager.sessionId: Int
    get() = audioSessionId
    set(value) { audioSessionId = value }
/**
 * Both this and setAudioSessionId call the same setAudioSession, so either name has the same
 * effect.
 */
fun AudioEffectsManager.attachSession(sessionId: Int) = setAudioSession(sessionId)
fun AudioEffectsManager.setAudioSessionId(sessionId: Int) = setAudioSession(sessionId)
fun AudioEffectsManager.applyGains(gains: List<Float>) = saveCustomGains(gains)
fun AudioEffectsManager.applyParametric(bands: List<PeqBand>) = saveParametricBands(bands)

// Equalizer bands.
typealias EqBands = EqualizerBands
fun EqualizerBands.Companion.parse(text: String?) = parseBands(text)
fun EqualizerBands.Companion.normalized(bands: List<PeqBand>) = filterValid(bands)
val PeqBand.frequency: Double get() = freq

fun PlayerFactory.create(context: Context) = createPlayer(context)

// The equalizer processor's names for the band list and its filter's source list.
val EqualizerBands.Companion.allBands: ArrayList<PeqBand>? get() = cachedBands
internal val LoudnessGain.sourceList: List<PeqBand>? get() = bands
/**
 * The bands are copied into a new ArrayList before responseDb is called, so any List can be passed
 * here.
 */
fun EqualizerBands.Companion.responseDb(bands: List<PeqBand>, sampleRate: Int, frequencyHz: Double) = responseDb(ArrayList(bands), sampleRate, frequencyHz)
