// Stand-in: the short name the code gives Kotlin's kotlin.io file helpers: g0 is File.writeText (UTF-8).
package k7

import java.io.File

object j {
    @JvmStatic fun g0(file: File, text: String) = file.writeText(text)
}
