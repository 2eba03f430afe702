package app.media

/** A group of iPod files that a full backup copies and a restore puts back; [key] is its name in the manifest. */
enum class BackupSource(val key: String) {
    MUSIC("music"),
    PHOTOS("photos"),
    EXTRAS("extras"),
    SYSTEM("system");

    /** The manifest's category text for this group (the same as [key]). */
    @JvmField val category: String = key

    fun label(): String = when (this) {
        MUSIC -> tr("Musica e video", "Music and videos", "Muziek en video’s")
        PHOTOS -> tr("Foto", "Photos", "Foto’s")
        EXTRAS -> tr("Note, contatti, calendari, registrazioni", "Notes, contacts, calendars, recordings", "Notities, contacten, agenda’s, opnames")
        SYSTEM -> tr("Libreria, playlist, conteggi e copertine", "Library, playlists, play counts and covers", "Bibliotheek, afspeellijsten, tellingen en hoezen")
    }

    fun title(): String = label()
}

/** The names other files give [BackupSource]. */
typealias ListKey = BackupSource
typealias Source = BackupSource
