package app.media

/**
 * The server screen's save (settings, scope, busy, password, user, address, error, screen): ConnectTask's connect
 * mode, which takes the same values in the same order.
 */
typealias SaveServerAction = ConnectTask
