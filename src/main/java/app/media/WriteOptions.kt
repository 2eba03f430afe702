package app.media

/** Where ConnectTask's write job copies to: the iPod and, when given, the playlist the songs go in. */
class WriteOptions(val device: IPodConnection, val playlistName: String?)
