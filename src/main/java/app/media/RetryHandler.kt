package app.media

/** What an item queue hands its recovery job when items need another try; the sync helpers call it ExportState. */
interface RetryHandler

typealias ExportState = RetryHandler
