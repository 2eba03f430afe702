package app.media

// A MusicBrainz look-up's outcome under the names the look-up lists read it by (ItemMapper2 kind 4).

/** A look-up's outcome: its hit ([value]), or none with the client's last report ([reason]). */
typealias LookupResult = TrackRef

val TrackRef.value: Hit? get() = hit
val TrackRef.reason: String get() = label.orEmpty()

/** The reports that mean MusicBrainz is busy or failing (429, 5xx): worth trying again later. */
val ReasonMatcher get() = MusicBrainzPatterns.musicBrainzPattern
