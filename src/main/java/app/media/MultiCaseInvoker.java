/*
 * Two-argument callback that, given a Composer and an Integer, makes one of two screen calls using
 * three arguments stored untyped at construction. Kinds 0 through 9 run identical code that calls
 * IpodScreenKt.LibraryScreen, and every other kind calls MediaUtils2.TextWithCover. Both paths
 * pass flagsA through q0.d_2.Y with its lowest bit set and pass flagsB unchanged, then return
 * z6.n_2.a.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiCaseInvoker implements Function2<Object, Object, Object> {
    /**
     * Used as the IpodWebBridge host for kinds 0 to 9 and as the String text for any other kind.
     */
    public final Object arg0;
    /**
     * The first Function0 for kinds 0 to 9, and the Float size otherwise.
     */
    public final Object arg1;
    /**
     * The second Function0 for kinds 0 to 9, and the c1.q_2 value otherwise.
     */
    public final Object arg2;
    /**
     * Passed on with bit 0 set, so 0 becomes 1 and 2 becomes 3, while an odd value goes through
     * unchanged.
     */
    public final int flagsA;
    /**
     * Handed to the called screen exactly as given, with no bit changes.
     */
    public final int flagsB;
    /**
     * Any value outside 0 to 9, negatives included, selects the TextWithCover path.
     */
    public final int kind;

    /**
     * The arguments are stored untyped, so their types must match kind. Kinds 0 to 9 need an
     * IpodWebBridge and two Function0 values; any other kind needs a String, a Float and a c1.q_2. A
     * mismatch throws ClassCastException only when invoke runs, not here.
     */
    public MultiCaseInvoker(Object first, Object second, Object third, int flagsA, int flagsB, int kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg1 = second;
        this.arg2 = third;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    /**
     * composerArg must be a Composer and changedArg an Integer, or the casts throw
     * ClassCastException; a null changedArg throws NullPointerException.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                // The three casts run before the call, so a constructor argument of the wrong type
                // fails here rather than inside LibraryScreen.
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                // The next statement discards its value; its only effect is to check changedArg by
                // cast and unboxing.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Example: flagsA 6 is passed as q0.d_2.Y(7), and flagsB reaches LibraryScreen
                // untouched.
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            // Cases 1 to 9 repeat case 0 line for line, so a change meant for every kind in that
            // range has to be made in each case.
            case 1: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 2: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 3: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 4: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 5: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 6: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 7: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 8: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            case 9: {
                IpodWebBridge host = (IpodWebBridge) this.arg0;
                Function0<Object> onFirst = (Function0<Object>) this.arg1;
                Function0<Object> onSecond = (Function0<Object>) this.arg2;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                IpodScreenKt.LibraryScreen(host, onFirst, onSecond, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
            // Reached by every kind other than 0 to 9. Here the stored arguments are read as the
            // text, size and modifier for TextWithCover.
            default: {
                String text = (String) this.arg0;
                Float size = (Float) this.arg1;
                c1.q_2 modifier = (c1.q_2) this.arg2;
                // Unlike the other cases, the next statement calls getClass on changedArg. After
                // the Integer cast it throws only on null, which has the same effect as unboxing.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // flagsA gets bit 0 set here too, matching the LibraryScreen cases.
                MediaUtils2.TextWithCover(text, size, modifier, composer, q0.d_2.Y(this.flagsA | 1), this.flagsB);
                return z6.n_2.a;
            }
        }
    }
}
