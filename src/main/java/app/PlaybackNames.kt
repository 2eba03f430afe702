package app

// The names the shared runnable (androidx.core.app.SharedRunnable) gives the playback classes.
typealias PlaybackQueue = app.media.LocalMusicLibrary
typealias MusicLibrary = app.media.LocalMusicLibrary
typealias MediaButtonHandler = app.media.NowPlayingNotifier
typealias WebViewHolder = app.media.EmbeddedPlayer
typealias ReloadablePage = app.media.EmbeddedWebView
