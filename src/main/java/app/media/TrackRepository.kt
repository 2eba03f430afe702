package app.media

import java.util.concurrent.ConcurrentHashMap

/**
 * Tracks looked up by name, as SuspendAction's case 7 uses them: one lookup at a time across every repository
 * ([mutex]), found tracks kept by key ([cache]). [lookup] is how the repository finds a track by its name.
 */
class TrackRepository(private val lookup: (String) -> Any?) {
    companion object {
        @JvmField val mutex = e8.i_2(false)
        @JvmField val cache = ConcurrentHashMap<String, Any>()

        @JvmStatic fun fetch(repository: TrackRepository, name: String): Any? = repository.lookup(name)
    }
}
