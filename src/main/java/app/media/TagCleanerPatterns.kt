package app.media

/** The tag-cleaning patterns of TagCleaner.kt (held there as Kotlin Regex) under the short Regex name the track matcher calls. */
object TagCleaner {
    private val ignoreCase = u7.RegexOption.IGNORE_CASE
    @JvmField val bracketNoise = u7.i_2("\\s*[(\\[][^)\\]]*(official|video|lyric|audio|remaster|hd|4k|visualizer|explicit|clean)[^)\\]]*[)\\]]", ignoreCase)
    @JvmField val trackNumberPrefix = u7.i_2("^\\s*\\d{1,3}[.\\-\\s]+(?=\\S)")
    @JvmField val diacriticMarks = u7.i_2("[\\u0300-\\u036f]")
    @JvmField val nonAlphanumeric = u7.i_2("[^\\p{L}\\p{N}]+")
    @JvmField val featuringSplit = u7.i_2("\\s+(?:feat\\.?|ft\\.?|featuring|with|vs\\.?|meets|x|&|and|,)\\s+|,\\s*", ignoreCase)
    @JvmField val variousArtists = u7.i_2("^various artists$", ignoreCase)
    @JvmField val videoSuffix = u7.i_2("\\b(music )?video\\b", ignoreCase)
    @JvmField val leadingDigits = u7.i_2("^\\d+")

    /** "Complete artists and albums" (CompleteTagsScreen) under the name its restart lambda (ComposableRenderer) calls. */
    @JvmStatic fun CompletionScreen(@Suppress("UNUSED_PARAMETER") changed: Int, onClose: Function0<*>, onApply: Function1<*, *>, composer: androidx.compose.runtime.Composer, model: IpodWebBridge) =
        c1.compose(composer) { CompleteTagsScreen(model, { onClose() }, c1.fn(onApply)) }
}
