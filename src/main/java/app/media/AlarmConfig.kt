/*
 * Holds an alarm's settings as one immutable value with generated equals, hashCode and copy.
 */
package app.media

data class AlarmConfig(
        val on: Boolean,
        val hour: Int,
        val minute: Int,
        val days: Int,
        val sound: String,
        val soundName: String,
        val vibrate: Boolean,
        val volume: Int)
