package app.media

/** Where IPodSync.sync writes: the iPod of [device], and the playlist the new songs join, if any. */
class SyncTarget(val device: IPodConnection, val playlistName: String?)
