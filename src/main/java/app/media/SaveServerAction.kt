package app.media

/** The settings screen's save button: ConnectTask's connect mode (the same eight values, in the same order). */
typealias SaveServerAction = ConnectTask
