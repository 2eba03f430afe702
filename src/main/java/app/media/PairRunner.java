/*
 * Two-argument composable callback that passes its two stored callbacks, in order, to
 * Localizer.ActionPrompt when mode is 0, and to IpodScreensKt.IntroScreen for any other mode.
 */
package app.media;

import base.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerKt;

public final class PairRunner implements Function2 {
    public final int mode;
    public final Function0 first;
    public final Function0 second;

    public PairRunner(Function0 function0, Function0 function02, int i2, int i3) {
        this.mode = i3;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer)obj;
                ((Integer)obj2).intValue();
                // The changed flags are fixed constants: 1 here and 49 for IntroScreen below, not
                // values passed in by a caller.
                Localizer.ActionPrompt(this.first, this.second, composer, ComposerKt.updateChangedFlags(1));
                break;
            default:
                Composer composer2 = (Composer)obj;
                ((Integer)obj2).intValue();
                IpodScreensKt.IntroScreen(this.first, this.second, composer2, ComposerKt.updateChangedFlags(49));
        }
        return Unit.INSTANCE;
    }
}
