package app.media

/** A backup, restore or photo transfer that can't go on; the message is shown to the user. */
class BackupException(message: String, @Suppress("UNUSED_PARAMETER") flags: Int = 0) : Exception(message)
