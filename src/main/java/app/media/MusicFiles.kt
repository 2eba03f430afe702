package app.media

import java.io.FileNotFoundException
import java.io.InputStream

/** The iPod's music files found by name: the library spreads them over iPod_Control/Music/Fnn under unique names. */
class MusicFiles(private val files: IpodFiles) {
    private val paths: Map<String, String> by lazy {
        files.list(MUSIC).flatMap { dir -> files.list("$MUSIC/$dir").map { it to "$MUSIC/$dir/$it" } }.toMap()
    }

    fun openInputStream(name: String): InputStream =
        paths[name]?.let { files.read(it) }?.inputStream() ?: throw FileNotFoundException(name)

    private companion object {
        const val MUSIC = "iPod_Control/Music"
    }
}
