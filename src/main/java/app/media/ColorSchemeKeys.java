/*
 * Creates six shared y0.a_2 values once, when the class loads, each from its own fixed integer, a
 * content constant and false. Five of them wrap MediaSourceLambda constants and one wraps a
 * ButtonContentLambda constant.
 */
package app.media;

public abstract class ColorSchemeKeys {
    public static final y0.a_2 title;
    public static final y0.a_2 artist;
    public static final y0.a_2 album;
    public static final y0.a_2 genre;
    public static final y0.a_2 year;
    public static final y0.a_2 saveToIpodButton;

    static {
        MediaSourceLambda a = MediaSourceLambda.TITLE;
        title = new y0.a_2(690214063, a, false);
        MediaSourceLambda b = MediaSourceLambda.ARTIST;
        artist = new y0.a_2(-1956997654, b, false);
        MediaSourceLambda c = MediaSourceLambda.ALBUM;
        album = new y0.a_2(536067923, c, false);
        MediaSourceLambda d = MediaSourceLambda.GENRE;
        genre = new y0.a_2(1718300658, d, false);
        MediaSourceLambda e = MediaSourceLambda.YEAR;
        year = new y0.a_2(-1394433903, e, false);
        // This is the only entry here built from ButtonContentLambda rather than
        // MediaSourceLambda.
        ButtonContentLambda f = ButtonContentLambda.SaveToiPodButton;
        saveToIpodButton = new y0.a_2(446909578, f, false);
    }
}
