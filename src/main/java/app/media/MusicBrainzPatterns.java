/*
 * Matches the text "MusicBrainz" followed by 429 or by any code from 500 to 599.
 */
package app.media;

import kotlin.text.Regex;

public abstract class MusicBrainzPatterns {
    public static final Regex musicBrainzPattern = new Regex("MusicBrainz (429|5\\d\\d)");
}
