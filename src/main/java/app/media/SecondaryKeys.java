/*
 * Builds two y0.a_2 objects once, at class initialization, from ContentLambdas.secondaryKeys1 and
 * secondaryKeys2 with fixed int keys, and exposes them as lambda1 and lambda2.
 */
package app.media;

public abstract class SecondaryKeys {
    public static final y0.a_2 lambda1;
    public static final y0.a_2 lambda2;

    static {
        ContentLambdas secondaryKeys1 = ContentLambdas.secondaryKeys1;
        lambda1 = new y0.a_2(-862811876, secondaryKeys1, false);
        ContentLambdas secondaryKeys2 = ContentLambdas.secondaryKeys2;
        lambda2 = new y0.a_2(-454544941, secondaryKeys2, false);
    }
}
