package app.media

/** The connected iPod under the name the sync helpers use. */
typealias DeviceSession = IPodConnection

/** The connected iPod under the name the web bridge uses. */
typealias IpodConnection = IPodConnection

/** The connected iPod under the name the export step uses. */
typealias IpodLibrary = IPodConnection
