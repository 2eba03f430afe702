package app.media

import java.util.function.UnaryOperator

/**
 * Rewrites the sample table of track [index] for the faststart copy: a 64-bit co64 becomes a
 * 32-bit stco holding the same offsets, which [ChunkOffsetShifter] then moves.
 */
class StblEntryRewriter(
    val traks: List<ChunkNode>,
    val index: Int,
    val offsets: List<LongArray>,
) : UnaryOperator<ChunkNode> {
    override fun apply(box: ChunkNode): ChunkNode =
        if (box.name == "co64") ChunkNode("stco", Mp4Faststart.buildChunkOffsetTable(offsets[index])) else box
}

/** The shifter over the offset tables as Mp4Faststart holds them (a read-only list). */
fun ChunkOffsetShifter(index: Int, delta: Long, offsets: List<LongArray>): ChunkOffsetShifter =
    ChunkOffsetShifter(index, delta, ArrayList(offsets))
