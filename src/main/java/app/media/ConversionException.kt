package app.media

/** A video that could not be made playable; the message names the first problem. */
class ConversionException(message: String?) : Exception(message)

/** The program-stream check's findings, as the iPod video import reads them: a [CacheEntryState]. */
typealias ConversionReport = CacheEntryState

val CacheEntryState.problems: List<*> get() = entries

/** True when the stream ended with its end code. */
val CacheEntryState.valid: Boolean get() = dirty
