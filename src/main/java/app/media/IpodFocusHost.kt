package app.media

/** The page's model, as the podcast download asks it for the iPod. */
typealias IpodFocusHost = IpodWebBridge
