package app.media;

import text.Regex;

public abstract class TextPatterns {
    /**
     * Runs of combining marks, such as accents left after decomposition.
     */
    public static final Regex diacriticPattern = new Regex("\\p{M}+");
    /**
     * Runs of anything that is neither a letter nor a digit in any script.
     */
    public static final Regex nonAlnumPattern = new Regex("[^\\p{L}\\p{N}]+");
    /** The same two patterns as the track matcher applies them. */
    public static final kotlin.text.Regex marks = diacriticPattern.toRegex();
    public static final kotlin.text.Regex separators = nonAlnumPattern.toRegex();
}
