package app.media

/** The folder scan now running: [scanIsFolder] stops it (set by the scan, run by its Cancel). */
object DocumentUriResolver {
    @JvmField var scanIsFolder: (() -> Unit)? = null
}
