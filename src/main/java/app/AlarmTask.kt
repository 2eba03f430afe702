package app

import android.content.Context
import app.media.AlarmScheduler

/** The alarm's schedule as the ring timeout uses it: [execute] drops any snooze and schedules the next ring. */
class AlarmTask(context: Context, kind: Int) {
    val scheduler = AlarmScheduler(context, kind)

    companion object {
        @JvmStatic
        fun execute(task: AlarmTask) = AlarmScheduler.clearSnoozeAndReschedule(task.scheduler)
    }
}
