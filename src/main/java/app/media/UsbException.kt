package app.media

/** An iPod job's failure as the iPod sync (LoginAttempt) names it: IpodException, whose code is its reason. */
typealias UsbException = IpodException

/** Why an iPod job stopped, as LoginAttempt names it (NEEDS_GUID: the database needs the FireWire GUID). */
typealias UsbErrorCode = ErrorCode
