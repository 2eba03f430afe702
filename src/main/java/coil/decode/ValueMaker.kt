package coil.decode

import android.content.Context
import app.media.AlarmScheduler

/** Value makers chosen by [kind]; kind 5 opens the wake alarm settings of the AlarmScheduler [target]; kind 2 is a cancelled sheet drag, which puts the drag offset [target] back to 0. */
class ValueMaker(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        5 -> (target as AlarmScheduler).context.getSharedPreferences("wakeAlarm", Context.MODE_PRIVATE)
        2 -> app.media.ActionLambda2(target as androidx.compose.runtime.MutableFloatState, 3).invoke(null)
        else -> throw IllegalArgumentException("kind $kind")
    }
}
