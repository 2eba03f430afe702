/*
 * Builds a tree of named chunks and writes it depth-first, each chunk as a 4-byte size, the name's
 * bytes, then either its raw data or its children's chunks.
 */
package app.media

import java.io.DataOutputStream

class ChunkNode(val name: String, val data: ByteArray? = null, val children: MutableList<ChunkNode> = mutableListOf()) {
    fun findChild(name: String): ChunkNode? {
        return children.firstOrNull { it.name == name }
    }

    fun size(): Long {
        val payload = data?.size?.toLong() ?: children.sumOf { it.size() }
        // A leaf with 10 data bytes reports 18. Data, even when empty, takes precedence over
        // children.
        return 8L + payload
    }

    fun write(stream: DataOutputStream) {
        stream.writeInt(size().toInt())
        stream.writeBytes(name)
        val d = data
        if (d != null) {
            stream.write(d)
        } else {
            for (child in children) {
                child.write(stream)
            }
        }
    }
}
