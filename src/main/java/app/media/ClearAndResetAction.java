/*
 * Function0 that calls a() on a handle when one was given, then writes false into a Compose
 * MutableState and returns Unit.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import z6.Unit;

public final class ClearAndResetAction implements Function0 {
    public final int kind;
    public final c2.u2_2 handle;
    public final MutableState flag;

    public ClearAndResetAction(c2.u2_2 handle, MutableState flag, int kind) {
        this.kind = kind;
        this.handle = handle;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                // Both kinds run identical steps. A null handle skips straight to resetting the
                // flag. A non-null handle must be a c2.r1_2, or the cast throws ClassCastException
                // before the flag is touched.
                if(this.handle != null) {
                    ((c2.r1_2)this.handle).a();
                }
                this.flag.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            }
            default: {
                if(this.handle != null) {
                    ((c2.r1_2)this.handle).a();
                }
                this.flag.setValue(Boolean.valueOf(false));
                return Unit.INSTANCE;
            }
        }
    }
}
