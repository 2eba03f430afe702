package app.media

/** The conversion button's texts: the language choice and the song counts of [Strings]. */
object ListBuilder1 {
    fun localized(it: String, en: String, nl: String): String = Strings.localized(it, en, nl)
    fun countItalian(n: Int): String = Strings.italianCount(n)
    fun countEnglish(n: Int): String = Strings.englishCount(n)
    fun countDutch(n: Int): String = Strings.dutchCount(n)
}
