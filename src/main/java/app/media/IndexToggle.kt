package app.media

import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * A tap on the row at [index] of ListItemRenderer2's ticked list (kind 1): IntSelectionAction puts the index in
 * [selected], or takes it out when there.
 */
@Suppress("UNCHECKED_CAST")
fun SelectionToggle(selected: SnapshotStateList<Int>, index: Int, kind: Int): () -> Unit =
    IntSelectionAction(app.internal.misc.SnapshotStateList(selected as SnapshotStateList<Any>), index, kind) as () -> Unit
