/*
 * Lists the bundled license texts as pairs of a display label and an asset path, together with the
 * titles of the included homebrew ROMs. It also offers a helper that reads one of those assets as
 * text.
 */
package app.media

import android.content.Context

object Licenses {
    val licenses = listOf(
        Pair("three.js", "web/vendor/three/LICENSE"),
        Pair("binjgb", "web/vendor/binjgb/LICENSE.txt"),
        Pair("mGBA", "web/vendor/mgba/LICENSE.txt"),
        Pair("mGBA notice", "web/vendor/mgba/NOTICE.txt"),
        Pair("jsnes", "web/vendor/jsnes/LICENSE"),
        Pair("LakeSnes", "web/vendor/lakesnes/LICENSE.txt"),
        Pair("z80", "web/vendor/z80/LICENSE"),
        Pair("ENGE", "web/vendor/enge/LICENSE.txt"),
        Pair("Source Sans 3 / SIL Open Font License 1.1", "web/assets/fonts/OFL-source-sans-3.txt"),
        Pair("Apache License 2.0 (AndroidX, Jetpack Compose, Media3, OkHttp, Coil, Kotlin)", "web/licenses/Apache-2.0.txt"),
        Pair("Homebrew games", "web/roms/LICENSES.txt"),
    )

    val romTitles = listOf("Tobu Tobu Girl Deluxe", "Libbet and the Magic Floor", "Shock Lobster", "Feline", "2048-gb")

    /**
     * Reads the asset as UTF-8 and closes the reader. It returns null instead of throwing when the
     * asset is missing or can't be read.
     */
    fun readAsset(context: Context, path: String): String? = runCatching {
        context.assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }.getOrNull()
}
