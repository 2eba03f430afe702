package app.media

/** A store of values kept in a JSON file; LruCacheMap can be built over one. */
class JsonFileStore
