// Stand-in: the short name the code gives Kotlin's file helpers (kotlin.io FilesKt); g0 is writeText.
package k7

import java.io.File

object j {
    @JvmStatic fun g0(file: File, text: String) = file.writeText(text)
}
