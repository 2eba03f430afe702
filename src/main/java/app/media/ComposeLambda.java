/*
 * Draws the stored text with n0.h5_2.b each time it is invoked, choosing the arguments by variant.
 * Most variants pass only the text and the composer; 0, 5, 7, 10 and 15 add further arguments and
 * change the trailing integer flags to match. Every branch first checks the low two bits of
 * changed and the composer's B() result, and calls P() instead of drawing when the bits equal 2
 * and B() holds. Whatever the branch, invoke ends with the same return value.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

// Composable lambda that shows the given text; the variant selects size, line limit and layout of the text.
public final class ComposeLambda implements Function2<Object, Object, Object> {

    public final int variant;
    public final String text;

    /**
     * The parameters come as text, then variant, which is the reverse of the field order, so
     * callers must pass the string first.
     */
    public ComposeLambda(String text, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object changed) {
        // Variants 1 to 4, 6, 8, 9, 11 to 14 and any value outside 0 to 15 run the same plain
        // call; only 0, 5, 7, 10 and 15 differ, so each of those numbers keeps its own argument
        // set.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                // The text is drawn unless the low two bits of changed are exactly 2 and B() also
                // holds. For example, changed 6 has low bits 2, so the outcome then rests on B(),
                // while changed 4 (low bits 0) always draws.
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    // This differs from the plain call only by this value in the fourth argument,
                    // by 3072 instead of 0 in the first trailing integer, and by 131062 instead of
                    // 131070 in the last.
                    long fontSize = y5.a_2.z(13);
                    n0.h5_2.b(this.text, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 1: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 2: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 3: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 4: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 5: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    // This differs from the plain call by 1 in the twelfth argument and by 3072
                    // and 122878 in the last two integers; variant 7 passes exactly the same
                    // arguments.
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 3072, 122878);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 6: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 7: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    // These are the same arguments as variant 5.
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 0, 3072, 122878);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 8: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 9: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 10: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    // Joins the changes of variant 0 and variant 5: the y5.a_2.z(13) value goes in
                    // the fourth argument and 1 in the twelfth, with both trailing flags at 3072
                    // and the last integer at 122870.
                    long fontSize = y5.a_2.z(13);
                    n0.h5_2.b(this.text, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 1, 0, null, composer, 3072, 3072, 122870);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 11: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 12: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 13: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 14: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            case 15: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    // This is the only branch that sets a modifier and a sixth and ninth argument.
                    // fontSize and lineHeight come from y5.a_2.z with 11 and 14, and the sixth
                    // argument is p2.q_2.c.
                    long fontSize = y5.a_2.z(11);
                    long lineHeight = y5.a_2.z(14);
                    // The modifier starts from c1.n_2.a and passes through d_2.h with 0.0f, 480
                    // and 1. b_2.i0 then combines it with a value that b_2.W reads from this
                    // composer, so it is rebuilt on each drawing pass.
                    c1.q_2 modifier = android.support.v4.media.b_2.i0(androidx.compose.foundation.layout.d_2.h(c1.n_2.a, 0.0f, 480, 1), android.support.v4.media.b_2.W(composer));
                    // Its trailing integers 3078, 6 and 129972 differ from every other branch, as
                    // do its arguments.
                    n0.h5_2.b(this.text, modifier, 0L, fontSize, null, p2.q_2.c, 0L, null, lineHeight, 0, false, 0, 0, null, composer, 3078, 6, 129972);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) changed).intValue() & 3) != 2 || !((q0.p_2) composer).B()) {
                    n0.h5_2.b(this.text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    break;
                } else {
                    ((q0.p_2) composer).P();
                    break;
                }
            }
        }
        // Each case breaks out of the switch rather than returning, so all variants reach this
        // single return.
        return z6.n_2.a;
    }
}
