package media

/** A scan of a library that the state block (PodcastCoroutine 11) runs off the main thread: [scan] gives its result. */
class LibraryScanner(val scan: () -> Any?)
