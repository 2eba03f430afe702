/*
 * Holds a ServerSettingsActivity and, when invoked, either closes it directly or delegates to
 * ServerSettingsScreen, returning Unit.INSTANCE in both cases.
 */
package app.media;

import com.zalvimex.studio.ServerSettingsActivity;
import kotlin.jvm.functions.Function0;
import z6.Unit;

// Server settings actions: 0 = finish the activity, default = ServerSettingsScreen.finishWithResult(activity, false).
public final class FinishOrReloadAction implements Function0 {
    public final int mode;
    public final ServerSettingsActivity activity;

    public FinishOrReloadAction(ServerSettingsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                return Unit.INSTANCE;
            // Every mode other than 0, not only 1, takes this branch and passes false to
            // finishWithResult.
            default:
                ServerSettingsScreen.finishWithResult(this.activity, false);
                return Unit.INSTANCE;
        }
    }
}
