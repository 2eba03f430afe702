package app.media

/** Why an iPod job stopped; IpodException gives each its message. */
enum class ErrorCode {
    NO_IPOD, UNSUPPORTED_MODEL, HASH_NEEDS_FWGUID, FWGUID_MISMATCH, ITUNES_DB_CHANGED, VERIFY_FAILED, NO_MUSIC_TREE,
    BAD_FORMAT, SAF_TREE_ONLY, UNSUPPORTED_VIDEO, UNSUPPORTED_VIDEO_NATIVE, CONVERT_FAILED, CONVERT_NO_SPACE,
    UNSUPPORTED_VIDEO_ROCKBOX, VIDEO_NOT_IPOD_COMPATIBLE, ROCKBOX_UNWRITABLE;

    companion object {
        // The same codes under the names other callers use.
        @JvmField val CHANGED_ON_DISK = ITUNES_DB_CHANGED
        @JvmField val CONVERSION_FAILED = CONVERT_FAILED
        @JvmField val NEEDS_GUID = HASH_NEEDS_FWGUID
        @JvmField val NO_SPACE = CONVERT_NO_SPACE
        @JvmField val UNSUPPORTED_FILE = BAD_FORMAT
    }
}
