/*
 * Builds a no-argument callback holding one MutableState and an action code. invoke applies the
 * fixed update for that code: a direct set to true, false or null, a helper setter from
 * IpodSheetContent, Localizer or IpodScreenKt, a job cancel, or a decrement. Every code above 28
 * or below 0 falls to the default, which sets false. The state's value type must suit the code: a
 * Job for 7 and a Number for 8.
 */
package app.media;

import base.Unit;
import kotlin.jvm.functions.Function0;
import jobs.Job;
import jobs.LaunchedJob;
import androidx.compose.runtime.MutableState;

public final class StateResetAction implements Function0 {
    public final int action;
    public final MutableState state;

    /**
     * The caller picks the code, and it must pair it with a state whose value type suits that
     * code, or invoke fails with ClassCastException.
     */
    public StateResetAction(int action, MutableState state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState2 = this.state;
        switch (this.action) {
            case 0:
                // Codes 0, 3 and 19 do the same thing, and so do 4, 6, 20, 22 and the default,
                // which set false. Boolean.FALSE and the boxed false are the same object.
                mutableState2.setValue(true);
                return unit;
            case 1:
                IpodSheetContent.assignBoolState(mutableState2, true);
                return unit;
            case 2:
                IpodSheetContent.assignBoolState(mutableState2, false);
                return unit;
            case 3:
                mutableState2.setValue(true);
                return unit;
            case 4:
                mutableState2.setValue(false);
                return unit;
            case 5: {
                mutableState2.setValue(false);
                // After clearing the state, this also cancels the shared StorageHelper.job when
                // one is set. The field is not cleared here.
                LaunchedJob job = StorageHelper.job;
                if (job != null) {
                    job.cancel(null);
                }
                return unit;
            }
            case 6:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            case 7: {
                // When no Job is held, nothing happens. The state is left holding the cancelled
                // Job.
                Job value = (Job) mutableState2.getValue();
                if (value != null) {
                    value.cancel(null);
                }
                return unit;
            }
            case 8:
                // Decrements by one with no lower bound, so 3 becomes 2 and 0 becomes -1. The new
                // value is stored boxed as an Integer.
                mutableState2.setValue(((Number) mutableState2.getValue()).intValue() - 1);
                return unit;
            case 9:
                Localizer.setOpen(mutableState2, true);
                return unit;
            case 10:
                Localizer.setOpen(mutableState2, false);
                return unit;
            case 11:
                Localizer.setActive(mutableState2, false);
                return unit;
            case 12:
                // Codes 12, 13, 15, 16, 21, 23 and 27 all clear the state to null.
                mutableState2.setValue(null);
                return unit;
            case 13:
                mutableState2.setValue(null);
                return unit;
            case 14:
                Localizer.setActive(mutableState2, false);
                return unit;
            case 15:
                mutableState2.setValue(null);
                return unit;
            case 16:
                mutableState2.setValue(null);
                return unit;
            case 17:
                Localizer.setActive(mutableState2, true);
                return unit;
            case 18:
                Localizer.setOpen(mutableState2, false);
                return unit;
            case 19:
                mutableState2.setValue(true);
                return unit;
            case 20:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            case 21:
                mutableState2.setValue(null);
                return unit;
            case 22:
                mutableState2.setValue(Boolean.FALSE);
                return unit;
            case 23:
                mutableState2.setValue(null);
                return unit;
            case 24:
                IpodScreenKt.setExpanded(mutableState2, true);
                return unit;
            case 25:
                IpodScreenKt.setShowDialog(mutableState2, true);
                return unit;
            case 26:
                IpodScreenKt.setExpanded(mutableState2, false);
                return unit;
            case 27:
                mutableState2.setValue(null);
                return unit;
            case 28:
                IpodScreenKt.setVisible2(mutableState2, true);
                return unit;
            default:
                mutableState2.setValue(false);
                return unit;
        }
    }
}
