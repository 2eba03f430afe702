package app.media

// The bridge's files name these classes by other names; each name here hands on to the class that does the work.
typealias PlayerHost = IpodWebBridge
typealias BridgeCallback = PlayerActionHandler
typealias BridgeAction = HostTask
typealias BridgeRunnable = PlayerActionRunnable
typealias HostRunnable = PlayerActionRunnable
typealias MediaSessionHost = NowPlayingNotifier
typealias YouTubeHost = EmbeddedPlayer
typealias VideoHost = PlayerController
typealias ServerSource = PlaybackRepository
typealias ServerClient = MediaServerClient
typealias PlaybackStatus = PlaybackState2
