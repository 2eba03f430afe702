package app.media

/**
 * One song of a playlist going to the iPod: its file on the phone ([track]), or, when [rating] is
 * set, the id of the iPod track it already is.
 */
data class MtpPairs(val track: Entry, val rating: Int?) {
    /** The song's address on the phone (a content URI or a file's). */
    data class Entry(val uriString: String)
}
