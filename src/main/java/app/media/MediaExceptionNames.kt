package app.media

/** The two-argument form some callers use; the figure is R8's default-argument mask and carries nothing. */
fun MediaException(message: String, mask: Int): MediaException = MediaException(message)
