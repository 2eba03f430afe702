package app.sorting

import app.media.SourceFile
import java.util.Locale

/** A sort key of a file found in a folder: kind 15 its folder, any other its name (both ignoring case). */
class SortKey(private val kind: Int) : (SourceFile) -> Comparable<*>? {
    override fun invoke(file: SourceFile): Comparable<*> =
        (if (kind == 15) file.relPath else file.name).lowercase(Locale.ROOT)
}
