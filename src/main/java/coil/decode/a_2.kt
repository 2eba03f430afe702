package coil.decode

import android.content.Context
import app.media.AlarmScheduler

/** Value makers chosen by [kind]; kind 5 opens the wake alarm settings of the AlarmScheduler [target]. */
class a_2(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> (target as AlarmScheduler).context.getSharedPreferences("wakeAlarm", Context.MODE_PRIVATE)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
