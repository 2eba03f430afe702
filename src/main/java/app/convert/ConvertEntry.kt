package app.convert

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/**
 * The progress of one file of a batch: each percent the converter reports goes to [trackFlow] as
 * (percent, 100); [total] counts the percent reported across the batch.
 */
class ConvertEntry(private val total: Ref.IntRef, private val trackFlow: MutableState<Pair<Int, Int>?>) : (Int) -> Unit {
    private var last = 0

    override fun invoke(percent: Int) {
        total.element += percent - last
        last = percent
        trackFlow.value = percent to 100
    }
}
