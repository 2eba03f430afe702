package app.media

/** Station lists kept for the car's radio screens, by key ("radiolist:country:IT", "radiolist:stations"). */
object RadioBrowserRepository {
    val cache = java.util.concurrent.ConcurrentHashMap<String, List<SourceTrack>>()

    fun clearCache(key: String) {
        cache.remove(key)
    }
}
