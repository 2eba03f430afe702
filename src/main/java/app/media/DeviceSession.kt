package app.media

/** The connected iPod under the name the sync helpers use. */
typealias DeviceSession = IPodConnection
