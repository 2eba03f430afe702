/*
 * Adapts a source iterator in one of three ways chosen by the constructor: pairing each element
 * with a running position, skipping a number of leading elements, or capping the output at 18
 * elements. index holds the next position, the remaining skip count, or the remaining quota,
 * depending on mode. Skipping is lazy and happens on the first hasNext or next. remove always
 * throws.
 */
package app.collections

import java.util.NoSuchElementException
import t7.LimitSequence
import t7.SkipSequence

// mode 0 pairs each element with its index, 1 skips the first elements, 2 yields at most 18 elements.
class SliceIterator<out T> : MutableIterator<T> {
    @JvmField val mode: Int
    @JvmField val iterator: Iterator<*>
    @JvmField var index: Int

    constructor(iterator: Iterator<*>) {
        this.mode = 0
        this.iterator = iterator
        this.index = 0
    }

    constructor(sequence: SkipSequence<T>) {
        this.mode = 1
        this.iterator = sequence.source.iterator()
        this.index = sequence.count
    }

    constructor(sequence: LimitSequence<T>) {
        this.mode = 2
        this.iterator = sequence.source.iterator()
        this.index = 18
    }

    override fun hasNext(): Boolean {
        when (this.mode) {
            0 -> return iterator.hasNext()
            1 -> {
                // Skipping here lets hasNext answer for the element after the skipped ones. Once
                // index reaches 0, later calls skip nothing.
                while (index > 0 && iterator.hasNext()) {
                    iterator.next()
                    index--
                }
                return iterator.hasNext()
            }
            else -> return index > 0 && iterator.hasNext()
        }
    }

    override fun next(): T {
        when (this.mode) {
            0 -> {
                // The post-increment yields positions 0, 1, 2 and so on. If index wraps past
                // Int.MAX_VALUE, the negative position triggers throwIndexOverflow.
                val position = index++
                if (position < 0) throwIndexOverflow()
                return IndexedValue(position, iterator.next()) as T
            }
            1 -> {
                while (index > 0 && iterator.hasNext()) {
                    iterator.next()
                    index--
                }
                return iterator.next() as T
            }
            else -> {
                // Once the quota is used up, next throws even if the source still has elements.
                if (index == 0)
                    throw NoSuchElementException()
                index--
                return iterator.next() as T
            }
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
