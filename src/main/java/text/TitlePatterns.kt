package text

import app.media.TitlePatterns
import kotlin.text.Regex as KRegex

// The title and artist patterns the cover lookup cleans names with; TitlePatterns holds the shared ones.
val featuringPattern: KRegex get() = TitlePatterns.featuringPattern.toRegex()
val diacriticsPattern: KRegex get() = TitlePatterns.diacriticsPattern.toRegex()
val lastFirstNamePattern: KRegex get() = TitlePatterns.lastFirstNamePattern.toRegex()
val yearPrefixPattern: KRegex get() = TitlePatterns.yearPrefixPattern.toRegex()
val discPattern: KRegex get() = TitlePatterns.discPattern.toRegex()
val bracketedPattern: KRegex get() = TitlePatterns.bracketedPattern.toRegex()
val punctuationPattern = KRegex("\\p{P}+")
val wordSeparatorPattern = KRegex("\\s+")

/** Drops what is neither a letter, a digit nor a space, so the words stay apart for [wordSeparatorPattern]. */
val nonAlphanumPattern = KRegex("[^\\p{L}\\p{N}\\s]+")

/** What may follow a shorter artist's name in a longer credit: a separator or a featuring mark, then anything. */
val artistSuffixPattern = KRegex("\\s*([/,&]|-?\\s*\\(?\\s*(feat\\.?|ft\\.|featuring|with)\\s).*", RegexOption.IGNORE_CASE)
