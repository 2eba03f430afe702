package app.media

/** The server settings the settings screen's save button works on. */
typealias ServerSettingsState = AppSettings
