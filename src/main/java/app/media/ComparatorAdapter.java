/*
 * Function2 that returns LocalMusicLibrary.compareTitles results as boxed ints. Kind selects which
 * fields of the two items are compared: menu labels, artist then album, or track titles.
 */
package app.media;

import kotlin.jvm.functions.Function2;

// Compares two items by their text fields.

public final class ComparatorAdapter implements Function2 {
    public final int kind;
    public final LocalMusicLibrary library;

    public ComparatorAdapter(LocalMusicLibrary library, int kind) {
        this.kind = kind;
        this.library = library;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch(this.kind) {
            // Kinds 0 to 4 and every kind other than 5 and 6 compare MenuItem labels in the same
            // way.
            case 0: {
                return this.library.compareTitles(((MenuItem)p0).label, ((MenuItem)p1).label);
            }
            case 1: {
                return this.library.compareTitles(((MenuItem)p0).label, ((MenuItem)p1).label);
            }
            case 2: {
                return this.library.compareTitles(((MenuItem)p0).label, ((MenuItem)p1).label);
            }
            case 3: {
                return this.library.compareTitles(((MenuItem)p0).label, ((MenuItem)p1).label);
            }
            case 4: {
                return this.library.compareTitles(((MenuItem)p0).label, ((MenuItem)p1).label);
            }
            case 5: {
                TrackInfo first = (TrackInfo)p0;
                TrackInfo second = (TrackInfo)p1;
                // A missing artist or album counts as an empty string, so null sorts the same as
                // empty text.
                String s1 = first.artist;
                if(s1 == null) {
                    s1 = "";
                }
                String s2 = second.artist;
                if(s2 == null) {
                    s2 = "";
                }
                Integer t = Integer.valueOf(this.library.compareTitles(s1, s2));
                // A zero artist result becomes null so that control drops through to the album
                // comparison. For equal artists with albums "A" and "B", the result is
                // compareTitles("A", "B").
                if(((int)t) == 0) {
                    t = null;
                }
                if(t != null) {
                    return t.intValue();
                }
                // Equal artists: fall back to the album
                String s3 = first.album;
                if(s3 == null) {
                    s3 = "";
                }
                String s4 = second.album;
                if(s4 == null) {
                    s4 = "";
                }
                return this.library.compareTitles(s3, s4);
            }
            case 6: {
                // Titles are passed in as they are, without the null-to-empty mapping used by kind
                // 5.
                return this.library.compareTitles(((TrackInfo)p0).title, ((TrackInfo)p1).title);
            }
            default: {
                return this.library.compareTitles(((MenuItem)p0).label, ((MenuItem)p1).label);
            }
        }
    }
}
