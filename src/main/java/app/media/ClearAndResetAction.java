package app.media;

import kotlin.jvm.functions.Function0;
import z6.Unit;

public final class ClearAndResetAction implements Function0 {
    public final int kind;
    public final c2.u2_2 handle;
    public final q0.x0_2 flag;

    public ClearAndResetAction(c2.u2_2 handle, q0.x0_2 flag, int kind) {
        this.kind = kind;
        this.handle = handle;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Both kinds run the same code.
        switch(this.kind) {
            case 0: {
                // A null handle skips the call, but the flag is still set to false. A non-null
                // handle must be a c2.r1_2, or the cast throws.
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
