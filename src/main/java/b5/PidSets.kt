package b5

/** The album, artist, track-artist and genre ids a library write touched, which may need pruning. */
class PidSets(capacity: Int) {
    val genres = HashSet<Long>(capacity)
    val albums = HashSet<Long>(capacity)
    val trackArtists = HashSet<Long>(capacity)
    val artists = HashSet<Long>(capacity)
}
