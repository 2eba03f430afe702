package app.media

/** The home server's settings as the server screen's save button names them: ConnectTask's AppSettings. */
typealias ServerSettingsState = AppSettings
