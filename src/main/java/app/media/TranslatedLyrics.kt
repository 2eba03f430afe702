/*
 * Groups lyrics, their lines and a translation string into one value.
 */
package app.media

class TranslatedLyrics(
    val lyrics: u7.i_2?,
    val lines: List<Any>?,
    val translation: String,
)
