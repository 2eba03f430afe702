// Stand-in: Compose's SnapshotStateList under the code's short name (the code names it without a type
// argument); e().c is an immutable copy of its contents.
package a1

import androidx.compose.runtime.snapshots.SnapshotStateList

class w_2 private constructor(private val list: SnapshotStateList<Any?>) : MutableList<Any?> by list {
    constructor() : this(SnapshotStateList())

    fun e(): Record = Record(u0.b_2(list.toList()))

    class Record(@JvmField val c: u0.b_2)

    override fun equals(other: Any?): Boolean = other is w_2 && other.list == list
    override fun hashCode(): Int = list.hashCode()
    override fun toString(): String = list.toString()
}
