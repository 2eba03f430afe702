package app.media

import androidx.compose.runtime.snapshots.SnapshotStateList

/** A tap on the row at [index] of ListItemRenderer2's ticked list: the index joins [selected], or leaves it when there. */
class IndexToggle(private val selected: SnapshotStateList<Int>, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (!selected.remove(index)) selected.add(index)
    }
}

/**
 * IndexToggle under the name ListItemRenderer2 gives it (kind 1), beside the Java SelectionToggle, whose kinds take
 * the choice made and a set to keep.
 */
@Suppress("UNUSED_PARAMETER")
fun SelectionToggle(selected: SnapshotStateList<Int>, index: Int, kind: Int): () -> Unit = IndexToggle(selected, index)
