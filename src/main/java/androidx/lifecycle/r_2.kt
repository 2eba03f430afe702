package androidx.lifecycle

import androidx.compose.runtime.State
import com.zalvimex.studio.AlarmActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Suspend blocks chosen by [kind], each with its arguments [a] and [b].
 * Kind 3: the alarm screen closes once the alarm ([b], the ringing start time) is quiet.
 */
class r_2(@JvmField val a: Any?, @JvmField val b: Any?, completion: Continuation<*>?, @JvmField val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> if ((b as State<*>).value == null) (a as AlarmActivity).finish()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
