package app.media

/** The home server's settings (address, user, encrypted password) and library, as the settings form names them. */
typealias AppSettings = MediaServerClient
