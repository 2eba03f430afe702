package app.media

/** A picked file as the preparation step holds it; the files of the import step are [IPodImport]s. */
abstract class MediaFileEntry
