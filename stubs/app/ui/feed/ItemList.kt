// Plain stand-in: Compose foundation's LazyListIntervalContent under the name the feed gives it: each item's key, content
// type and content.
package app.ui.feed

import androidx.compose.runtime.Composable

class ItemList(private val intervals: List<Interval>) {
    class Interval(val key: Any?, val contentType: Any?, val content: @Composable () -> Unit)

    fun getIntervals(): List<Interval> = intervals

    fun getContentType(index: Int): Any? = intervals[index].contentType

    fun getKey(index: Int): Any = intervals[index].key ?: index

    fun content(index: Int): @Composable () -> Unit = intervals[index].content
}
