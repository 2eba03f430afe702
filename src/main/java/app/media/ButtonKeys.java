/*
 * Builds two shared y0.a_2 values when the class loads, each from a fixed integer, a
 * ButtonContentLambda constant and false.
 */
package app.media;

public abstract class ButtonKeys {
    public static final y0.a_2 searchOnlineButtonAlt;
    public static final y0.a_2 stopButtonAlt;

    static {
        ButtonContentLambda a = ButtonContentLambda.SearchOnlineButtonAlt;
        searchOnlineButtonAlt = new y0.a_2(1760833312, a, false);
        ButtonContentLambda b = ButtonContentLambda.StopButtonAlt;
        stopButtonAlt = new y0.a_2(1441914542, b, false);
    }
}
