/*
 * Immutable holder for a station's name, two flags, start/end millis and byte size.
 */
package app.media

class StationState(val name: String, val isEnabled: Boolean, val isLocked: Boolean, val startMillis: Long, val endMillis: Long, val sizeBytes: Long)
