package app.media

/** What starts a write to the iPod: the bridge, whose scope the write job runs in. */
typealias SyncHost = IpodWebBridge
