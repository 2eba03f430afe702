package app.media

/** What a cast receiver is told to play, under the name the player code uses. */
typealias MetadataPackage = CastMedia
