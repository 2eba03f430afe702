/*
 * Calls a stored callback with one fixed string picked by kind. Kind 0 gives "exact", kind 1 gives
 * "notifications" and any other kind gives "fullScreen". It then returns Unit, so whatever the
 * callback returns is dropped.
 */
package app.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PermissionRequestAction implements Function0 {
    public final int kind;
    public final Function1 result;

    public PermissionRequestAction(Function1 function1, int i) {
        this.kind = i;
        this.result = function1;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.result.invoke("exact");
                break;
            }
            case 1: {
                this.result.invoke("notifications");
                break;
            }
            default: {
                this.result.invoke("fullScreen");
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
