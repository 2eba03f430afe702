/*
 * Loads every page of a paged source through one shared pool, using the first page to decide
 * whether more requests are needed and how they are split.
 */
package app.media

import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

object PagedFetcher {
    /**
     * Six threads, shared by all calls; the unknown-total path also sends six tasks per round.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(6, NamedThreadFactory(1))

    /** Fetches the first page, then the rest in parallel: by offset when the total is known, else six pages at a time until a short page. */
    fun fetchPaged(limit: Int, fetch: (Int, Int) -> Any?): ArrayList<Any?> {
        // From the first page, count is read as the optional total, total as the rows and items as
        // the next offset. A next offset of 0 ends the fetch.
        val a_1 = (fetch.invoke(0, limit) as PageResult)
        val total = a_1.count
        val items = a_1.total
        val nextOffset = a_1.items
        val out = ArrayList<Any?>(maxOf(total ?: 0, items.size))
        out.addAll(items)
        if (nextOffset == 0) return out
        val known = total
        val p0 = executor
        if (known != null) {
            if (nextOffset >= known) return out
            val step = minOf(limit, nextOffset)
            // Example: limit 50, nextOffset 50 and total 180 give step 50 and offsets 50, 100 and
            // 150, each fetched with size 50.
            val offsets = (nextOffset until known step step).toList()
            val tasks = offsets.map { offset -> OffsetPageTask(fetch, offset, step) }
            // invokeAll returns futures in task order, so pages are appended in offset order. A
            // failed task rethrows its own cause.
            p0.invokeAll(tasks).forEach { f ->
                val result = try { f.get() } catch (e: ExecutionException) { throw e.cause ?: e }
                @Suppress("UNCHECKED_CAST")
                out.addAll(result as Iterable<Any?>)
            }
            return out
        }
        // Without a total, a first count below limit means nothing is left.
        if (nextOffset < limit) return out
        val offset = Ref.IntRef()
        offset.element = limit
        while (true) {
            val tasks = (0 until 6).map { index -> BatchPageTask(fetch, offset, index, limit) }
            p0.invokeAll(tasks).forEach { f ->
                val page = (try { f.get() } catch (e: ExecutionException) { throw e.cause ?: e }) as PageResult
                out.addAll(page.total)
                if (page.items < limit) return out
            }
            // Each round moves the shared offset six pages on: 50 then 350 for limit 50. The first
            // short page returns at once, and later pages of that round are dropped.
            offset.element = limit * 6 + offset.element
        }
    }
}
