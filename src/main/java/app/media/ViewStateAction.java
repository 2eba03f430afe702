/*
 * Function0 that, depending on kind, clears a Compose MutableState and then passes null, false or
 * true to P on a w7.r_2, returning Unit.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import z6.Unit;

// Clears the state and completes the pending result with a fixed value.

public final class ViewStateAction implements Function0 {
    public final int kind;
    public final w7.q_2 view;
    public final androidx.compose.runtime.MutableState state;

    public ViewStateAction(w7.q_2 view, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.view = view;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState state = this.state;
        // view must be a w7.r_2, or the cast throws ClassCastException after the state has already
        // been cleared.
        w7.q_2 view = this.view;
        // In every kind the state is cleared before P is called, so anything P reads synchronously
        // from this state is already null.
        switch (kind) {
            case 0:
                // Kinds 0 and 4 pass null to P.
                state.setValue(null);
                ((w7.r_2)view).P(null);
                return unit;
            case 1:
                // Kinds 1 and 2, and any unlisted kind including negative ones, pass false.
                state.setValue(null);
                ((w7.r_2)view).P(Boolean.valueOf(false));
                return unit;
            case 2:
                u7.i_2 tag2 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                ((w7.r_2)view).P(Boolean.valueOf(false));
                return unit;
            // Kinds 3 and 5 pass true.
            case 3:
                u7.i_2 tag3 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                ((w7.r_2)view).P(Boolean.valueOf(true));
                return unit;
            case 4:
                u7.i_2 tag4 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                ((w7.r_2)view).P(null);
                return unit;
            case 5:
                u7.i_2 tag5 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                ((w7.r_2)view).P(Boolean.valueOf(true));
                return unit;
            default:
                u7.i_2 tag0 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                ((w7.r_2)view).P(Boolean.valueOf(false));
                return unit;
        }
    }
}
