package app.media

/** A picture of the iPod's Photo Database: its image id; no title or date is read from the database. */
data class PhotoRecord(val id: Int, val title: String = "", val takenAt: Int? = null)
