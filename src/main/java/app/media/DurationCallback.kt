package app.media

/** Told the levelling gain (dB) found for a track by [resolveDuration], or null when none is known. */
typealias DurationCallback = (Double?) -> Unit
