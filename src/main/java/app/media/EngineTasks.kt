package app.media

/** Removes the photos [ids] from the Photo Database of [connection] through the sync engine. */
class EngineTasks(private val connection: IPodConnection, private val ids: Collection<*>) {
    suspend operator fun invoke(): SyncCounts {
        val session = connection.makeSession()
            ?: throw BackupException(Strings.localized("iPod non collegato", "iPod not connected", "iPod niet verbonden"), 2)
        val counts = IPodPhotoWriter.syncPhotos(
            connection.context, connection, session, SyncEngine.getInstance(connection.context), emptyList(), ids.map { it.toString() },
        )
        return SyncCounts(counts.first, counts.second)
    }
}
