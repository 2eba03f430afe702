package app.media

/** A file chosen on the phone to go to the iPod, as the podcast screen hands it on. */
typealias AudioTrack = IPodImport
