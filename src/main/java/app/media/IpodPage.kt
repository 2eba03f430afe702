package app.media

/** The page the studio shows, where the native side needs to know it. */
enum class IpodPage { ALARM }
