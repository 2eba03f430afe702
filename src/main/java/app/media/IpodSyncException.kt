package app.media

/** Why a sync to the iPod stopped. */
enum class IpodSyncError {
    /** The iPod's database is signed and the app needs its FireWire GUID. */
    NEEDS_GUID,
}

/** A sync to the iPod that can't go on, with its [reason]. */
class IpodSyncException(val reason: IpodSyncError, message: String? = null) : Exception(message)
