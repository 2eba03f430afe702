package app.media

/** Where the iPod keeps a song as a Rockbox file: Music/artist/album, with names FAT accepts. */
object LibraryFolders {
    /**
     * The artist folder (under Music) and the album folder of a song; a compilation goes under "Compilations", a song
     * without an artist under the first of [unknownArtist] in the user's language (Italian, English, Dutch), one
     * without an album under its own title.
     */
    fun folderFor(artist: String, title: String, album: String, compilation: Boolean, unknownArtist: List<String>): Pair<String, String> {
        val who = if (compilation) "Compilations" else artist.ifBlank { Localizer.localized(unknownArtist[0], unknownArtist[1], unknownArtist[2]) }
        return "Music/" + safe(who, "Unknown artist") to safe(album.ifBlank { title }, "Unknown album")
    }

    /** [name] without the characters FAT refuses, trimmed of dots and spaces, at most 60 characters; [fallback] when nothing is left. */
    fun safe(name: String, fallback: String): String =
        name.replace(Regex("[\\\\/:*?\"<>|]"), "_").trim(' ', '.').take(60).trimEnd(' ', '.').ifEmpty { fallback }
}
