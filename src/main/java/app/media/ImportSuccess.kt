package app.media

/** A file copied into the app ("Files"), under [name]. */
class ImportSuccess(val name: String) : ApiResult()
