/*
 * Process-wide static holder: one shared INSTANCE, a mutable session slot that starts null, and
 * two states built by q0.d_2.K with null, the second of which setMessage writes into.
 */
package app.media;

public final class AlarmStateHolder {
    public static w7.v1_2 sharedSession = null;

    public static final AlarmStateHolder INSTANCE = new AlarmStateHolder();

    public static final q0.e1_2 errorState = q0.d_2.K(null, q0.q0_2.i);

    public static final q0.e1_2 messageState = q0.d_2.K(null, q0.q0_2.i);

    public static void setMessage(String str) {
        messageState.setValue(str);
    }
}
