/*
 * Iterates one of three sources picked by mode: a ReadOnlyList, an array, or the children of a
 * ViewGroup, using index as the shared cursor. hasNext and next cast source according to mode.
 * next advances index and rolls it back when a read fails, so a failed call leaves the cursor
 * where it was. remove works only in the ViewGroup mode.
 */
package app.collections

import android.view.ViewGroup
import java.util.NoSuchElementException

// mode 0 walks a list, 1 an array, 2 the children of a ViewGroup.
open class ElementIterator<T : Any?> : MutableIterator<T> {
    @JvmField val mode: Int
    @JvmField val source: Any?
    @JvmField var index = 0

    constructor(mode: Int, source: Any?) {
        this.mode = mode
        this.source = source
    }

    constructor(array: Array<out T>) {
        this.mode = 1
        this.source = array
    }

    final override fun hasNext(): Boolean {
        return when (mode) {
            0 -> index < (source as ReadOnlyList<*>).size
            1 -> index < (source as Array<*>).size
            else -> index < (source as ViewGroup).childCount
        }
    }

    final override fun next(): T {
        when (mode) {
            0 -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                return (source as ReadOnlyList<*>)[index++] as T
            }
            1 -> {
                try {
                    return (source as Array<*>)[index++] as T
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // Undo the post-increment so the cursor stays at the array length after the
                    // failed read.
                    index--
                    throw NoSuchElementException(e.message)
                }
            }
            else -> {
                val view = (source as ViewGroup).getChildAt(index++)
                if (view == null) {
                    index--
                    throw NoSuchElementException()
                }
                return view as T
            }
        }
    }

    /**
     * In ViewGroup mode, the pre-decrement removes the child last returned by next and lets the
     * following child come next without being skipped.
     */
    final override fun remove() {
        when (mode) {
            0, 1 -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
            else -> (source as ViewGroup).removeViewAt(--index)
        }
    }
}
