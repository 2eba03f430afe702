package app.media

/** What an item queue hands its recovery job when items need another try; the sync helpers call it ExportState. */
interface RetryHandler {
    /** Brings back what the items need (the device, the connection) before they are tried again. */
    suspend fun recover()
}

typealias ExportState = RetryHandler
