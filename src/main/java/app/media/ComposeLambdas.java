package app.media;

// Shared lambda instances created once at class load.
public abstract class ComposeLambdas {
    public static final y0.a_2 lambda1;
    public static final y0.a_2 lambda2;
    public static final y0.a_2 lambda3;
    public static final y0.a_2 lambda4;

    static {
        ButtonLambdas buttonLambdas = ButtonLambdas.putBackButton;
        // Each wrapper is built once from a fixed integer key, a shared value and false. All four
        // keys differ.
        lambda1 = new y0.a_2(-55515662, buttonLambdas, false);
        ButtonLambdas buttonLambdas2 = ButtonLambdas.cancelDefaultButton;
        lambda2 = new y0.a_2(1246595487, buttonLambdas2, false);
        ViewType viewTypeMainActivity = ViewType.EMPTY_BIN;
        lambda3 = new y0.a_2(-2134290140, viewTypeMainActivity, false);
        ViewType viewTypeMainActivity2 = ViewType.DELETED_SONGS_WARNING;
        lambda4 = new y0.a_2(-2099466203, viewTypeMainActivity2, false);
    }

    /** The "Empty the bin?" dialog's Cancel, under the name its content lambda reads. */
    public static final y0.a_2 buttonLabel = lambda2;
}
