package app.media

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** The click wheel's vibration: on or off and its strength, from the "settings" preferences. */
class Haptics(val context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
    var enabled = prefs.getBoolean("haptics", true)
    /** Scales the pulses: light 0.6, medium 1, strong 1.4 (amplitudes capped at 255). */
    var strength = when (prefs.getString("hapticStrength", "medium")) { "light" -> 0.6f; "strong" -> 1.4f; else -> 1f }

    fun setStrength(level: String) {
        prefs.edit().putString("hapticStrength", level).apply()
        strength = when (level) { "light" -> 0.6f; "strong" -> 1.4f; else -> 1f }
    }

    /** A double pulse (first, gap, second ms at the two amplitudes); a single [fallback] ms buzz without amplitude control. */
    fun vibrate(first: Long, gap: Long, second: Long, amplitude1: Int, amplitude2: Int, fallback: Long) {
        if (!enabled) return
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (Build.VERSION.SDK_INT >= 26 && vibrator.hasAmplitudeControl()) {
            val a1 = (amplitude1 * strength).toInt().coerceIn(1, 255)
            val a2 = (amplitude2 * strength).toInt().coerceIn(1, 255)
            vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, first, gap, second), intArrayOf(0, a1, 0, a2), -1))
        } else {
            @Suppress("DEPRECATION") vibrator.vibrate((fallback * strength).toLong())
        }
    }
}
