/*
 * Builds y0.a_2 objects once, when the class initializes. Each is made from an int key, a lambda
 * singleton from ContentLambdas or ScopedContentLambdas, and false. Eleven of them are kept in the
 * public fields lambda3 through lambda13, so other code shares one instance of each instead of
 * building it on every use.
 */
package app.media;

public abstract class PreferenceKeys {
    /**
     * The fields are final and set only in the static block, so every read sees the object built
     * there. Their numbering continues from the two unstored entries.
     */
    public static final y0.a_2 lambda3;
    public static final y0.a_2 lambda4;
    public static final y0.a_2 lambda5;
    public static final y0.a_2 lambda6;
    public static final y0.a_2 lambda7;
    public static final y0.a_2 lambda8;
    public static final y0.a_2 lambda9;
    public static final y0.a_2 lambda10;
    public static final y0.a_2 lambda11;
    public static final y0.a_2 lambda12;
    public static final y0.a_2 lambda13;

    // The first two composable lambdas are built but not stored.
    static {
        ContentLambdas preferenceKeys1 = ContentLambdas.preferenceKeys1;
        new y0.a_2(561622422, preferenceKeys1, false);
        ScopedContentLambdas preferenceKeys2 = ScopedContentLambdas.preferenceKeys2;
        new y0.a_2(1800510292, preferenceKeys2, false);
        ContentLambdas preferenceKeys3 = ContentLambdas.preferenceKeys3;
        // Field n always takes the preferenceKeys n singleton, as lambda3 takes preferenceKeys3.
        // The source class switches between ContentLambdas and ScopedContentLambdas from entry to
        // entry, so check which class holds a number before editing an entry.
        lambda3 = new y0.a_2(442013081, preferenceKeys3, false);
        ContentLambdas preferenceKeys4 = ContentLambdas.preferenceKeys4;
        lambda4 = new y0.a_2(-1279948712, preferenceKeys4, false);
        ContentLambdas preferenceKeys5 = ContentLambdas.preferenceKeys5;
        lambda5 = new y0.a_2(1591930305, preferenceKeys5, false);
        ContentLambdas preferenceKeys6 = ContentLambdas.preferenceKeys6;
        lambda6 = new y0.a_2(1455903008, preferenceKeys6, false);
        ContentLambdas preferenceKeys7 = ContentLambdas.preferenceKeys7;
        lambda7 = new y0.a_2(1319875711, preferenceKeys7, false);
        ScopedContentLambdas preferenceKeys8 = ScopedContentLambdas.preferenceKeys8;
        lambda8 = new y0.a_2(-1450710361, preferenceKeys8, false);
        ScopedContentLambdas preferenceKeys9 = ScopedContentLambdas.preferenceKeys9;
        lambda9 = new y0.a_2(-2134940666, preferenceKeys9, false);
        ContentLambdas preferenceKeys10 = ContentLambdas.preferenceKeys10;
        lambda10 = new y0.a_2(137456623, preferenceKeys10, false);
        ContentLambdas preferenceKeys11 = ContentLambdas.preferenceKeys11;
        lambda11 = new y0.a_2(-377990091, preferenceKeys11, false);
        ScopedContentLambdas preferenceKeys12 = ScopedContentLambdas.preferenceKeys12;
        lambda12 = new y0.a_2(-128169779, preferenceKeys12, false);
        ScopedContentLambdas preferenceKeys13 = ScopedContentLambdas.preferenceKeys13;
        lambda13 = new y0.a_2(1997333238, preferenceKeys13, false);
    }
}
