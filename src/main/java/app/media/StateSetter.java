/*
 * Function0 whose kind selects one fixed write to a single Compose MutableState, or, for kinds 23
 * and 24, a call on the object the state holds. It returns Unit each time.
 */
package app.media;

import kotlin.jvm.functions.Function0;
import z6.Unit;

public final class StateSetter implements Function0 {
    public final int kind;
    public final androidx.compose.runtime.MutableState state;

    public StateSetter(int kind, androidx.compose.runtime.MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        a7.z_2 emptyList = a7.z_2.d;
        Unit unit = Unit.INSTANCE;
        androidx.compose.runtime.MutableState state = this.state;
        switch (kind) {
            // Kinds 0 and 1 write true.
            case 0:
                u7.i_2 tag0 = IpodScreenKt.leadingPunctuation;
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 1:
                u7.i_2 tag1 = IpodScreenKt.leadingPunctuation;
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 2:
                // Kind 2 goes through IpodScreenKt.setSelectedIndex with 1 instead of writing the
                // state directly.
                IpodScreenKt.setSelectedIndex(1, state);
                return unit;
            case 3:
                // Kinds 3, 4, 5, 25 and 26 all clear the state to null.
                u7.i_2 tag3 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                return unit;
            case 4:
                u7.i_2 tag4 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                return unit;
            case 5:
                u7.i_2 tag5 = IpodScreenKt.leadingPunctuation;
                state.setValue(null);
                return unit;
            case 6:
                // Kinds 6 and 9 both store the same static a7.z_2.d reference.
                state.setValue(emptyList);
                return unit;
            // True is written by kinds 7, 10, 18, 20, 21, 22 and 28, as well as by 0 and 1.
            case 7:
                state.setValue(Boolean.valueOf(true));
                return unit;
            // False is written by kinds 8, 11 to 14, 16 and 27, and by every kind the switch does
            // not list.
            case 8:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 9:
                state.setValue(emptyList);
                return unit;
            case 10:
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 11:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 12:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 13:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 14:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 15:
                // Kinds 15, 17 and 19 route through StudioContent.setFlagState with false, true
                // and false respectively, instead of calling setValue.
                StudioContent.setFlagState(state, false);
                return unit;
            case 16:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 17:
                StudioContent.setFlagState(state, true);
                return unit;
            case 18:
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 19:
                StudioContent.setFlagState(state, false);
                return unit;
            case 20:
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 21:
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 22:
                state.setValue(Boolean.valueOf(true));
                return unit;
            case 23:
                // Kinds 23 and 24 leave the state unchanged: they read it as a w7.f1_2 and call
                // a(null) on it when it is non-null. A value of any other type makes the cast
                // throw ClassCastException.
                w7.f1_2 session23 = (w7.f1_2)state.getValue();
                if(session23 != null) {
                    session23.a(null);
                }
                return unit;
            case 24:
                w7.f1_2 session24 = (w7.f1_2)state.getValue();
                if(session24 != null) {
                    session24.a(null);
                }
                return unit;
            case 25:
                state.setValue(null);
                return unit;
            case 26:
                state.setValue(null);
                return unit;
            case 27:
                state.setValue(Boolean.valueOf(false));
                return unit;
            case 28:
                state.setValue(Boolean.valueOf(true));
                return unit;
            // The default also covers negative kinds and any kind above 28.
            default:
                state.setValue(Boolean.valueOf(false));
                return unit;
        }
    }
}
