/*
 * Holds the arguments of one Localizer.flagIndicator call and replays that call when invoked with
 * a Composer and an Integer.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlaggedContent implements Function2 {
    public final boolean enabled;
    public final c1.q_2 modifier;
    public final int changedBits;
    public final int mask;

    public FlaggedContent(boolean z, c1.q_2 modifier, int i, int i2) {
        this.enabled = z;
        this.modifier = modifier;
        this.changedBits = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Only the Integer's type is checked and its value is ignored; a null there throws. The
        // stored changedBits, with bit 0 forced on, goes through q0.d_2.Y before the call.
        int Y = q0.d_2.Y(this.changedBits | 1);
        Localizer.flagIndicator(this.enabled, this.modifier, composer, Y, this.mask);
        return Unit.INSTANCE;
    }
}
