package app.media

/**
 * Pairs a possibly null ArtworkQuery with a text reason for skipping it.
 */
class SkipReason(val item: ArtworkQuery?, val why: String)
