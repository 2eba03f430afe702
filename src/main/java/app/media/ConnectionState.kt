package app.media

/** Where the connection to the iPod stands. */
enum class ConnectionState { NONE, OPENING, OPEN, FAILED }
