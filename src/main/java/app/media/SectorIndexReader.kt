package app.media

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each cluster of the FAT chain that starts at [startCluster]. The walk stops at the
 * first entry outside the data area and never runs longer than the volume's cluster count.
 */
class SectorIndexReader(
    private val startCluster: Long,
    private val volume: Fat32Volume,
) : suspend (FlowCollector<Long>) -> Unit {
    /**
     * Emits before reading the next FAT entry, so the first cluster is emitted even when its own
     * entry ends the chain.
     */
    override suspend fun invoke(flow: FlowCollector<Long>) {
        var walked = 0L          // clusters walked so far
        var cluster = startCluster
        // Cluster numbers below 2 are not data clusters. The walked cap stops a chain that loops
        // back on itself.
        while (cluster >= 2 && cluster < 2 + volume.clusterCount && walked < volume.clusterCount) {
            flow.emit(cluster)
            walked++
            cluster = volume.device.readBytes(4, cluster * 4 + volume.fatOffset)
                .let { bs ->
                    // 28-bit little-endian FAT entry, top nibble reserved
                    val low = ((bs[0].toInt() and 0xFF) or ((bs[1].toInt() and 0xFF) shl 8)).toLong()
                    // Bytes 2 and 3 form the upper 16 bits of the entry.
                    val high = ((bs[3].toInt() and 0xFF) shl 8) or (bs[2].toInt() and 0xFF)
                    (low or (high.toLong() shl 16)) and 0x0FFFFFFFL
                }
        }
    }
}
