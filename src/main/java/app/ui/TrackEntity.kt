package app.ui

/** A browse menu row under the name the source loader uses. */
typealias TrackEntity = app.media.MenuItem
