package app.media

/** The kinds of picked file the import step tells apart. */
object MediaTypes {
    /** The kinds that are videos (IPodImport.kind). */
    @JvmField val videoTypes: Set<String> = setOf("video")
}
