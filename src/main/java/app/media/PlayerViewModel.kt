package app.media

/** The page's model, as the podcast episodes screen reads it. */
typealias PlayerViewModel = IpodWebBridge
