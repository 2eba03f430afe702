package app.media

import java.util.ArrayList
import java.util.function.UnaryOperator

/**
 * Replaces an `stco` box with one whose chunk offsets are shifted by [delta].
 */
class ChunkOffsetShifter(
    val index: Int,
    val delta: Long,
    val offsets: ArrayList<LongArray>,
) : UnaryOperator<ChunkNode> {

    override fun apply(box: ChunkNode): ChunkNode {
        if (box.name == "stco") {
            // A new array is built and the stored offsets are left unchanged; an offset of 1000
            // with a delta of 512 becomes 1512.
            val shiftedArray = LongArray(offsets[index].size) { i -> offsets[index][i] + delta }
            return ChunkNode("stco", Mp4Faststart.buildChunkOffsetTable(shiftedArray))
        }
        // Boxes other than stco pass through unchanged.
        return box
    }
}
