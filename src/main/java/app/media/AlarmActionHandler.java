/*
 * Zero-argument callback that asks the alarm service to snooze or to stop, depending on the kind
 * fixed at construction. It passes the activity and the action name to
 * AlarmHelper.sendServiceAction and then returns Unit.
 */
package app.media;

import com.zalvimex.studio.AlarmActivity;
import com.zalvimex.studio.AlarmService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AlarmActionHandler implements Function0 {
    public final AlarmActivity activity;
    public final int kind;

    public AlarmActionHandler(AlarmActivity alarmActivity, int kind) {
        this.kind = kind;
        this.activity = alarmActivity;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        AlarmActivity alarmActivity = this.activity;
        // Only kind 0 snoozes. Every other value, including negatives, sends stop.
        switch (kind) {
            case 0:
                Object valueStateFlow = AlarmService.playingFlow;
                AlarmHelper.sendServiceAction(alarmActivity, "snooze");
                break;
            default:
                Object valueStateFlow2 = AlarmService.playingFlow;
                AlarmHelper.sendServiceAction(alarmActivity, "stop");
                break;
        }
        return unit;
    }
}
