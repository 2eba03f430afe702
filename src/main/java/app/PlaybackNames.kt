package app

// The names the shared runnable (androidx.core.app.a_2) gives the playback classes.
typealias PlaybackQueue = app.media.LocalMusicLibrary
typealias MusicLibrary = app.media.LocalMusicLibrary
typealias MediaButtonHandler = app.media.NowPlayingNotifier
typealias WebViewHolder = app.media.EmbeddedPlayer
typealias ReloadablePage = app.media.EmbeddedWebView
