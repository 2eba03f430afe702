/*
 * Reads a FAT32 file system that starts at a byte offset on a block device and serves it as an
 * ArchiveSource. The constructor parses the boot sector and an optional FSINFO sector into
 * geometry fields, then reads the root directory to find the volume name. Paths resolve through
 * lookup and listChildren, which parse directory clusters with readDirectory and cache the results
 * by first cluster. File bytes come from readInto, which turns a FAT chain into cached runs of
 * consecutive clusters and maps file positions onto device offsets. Each cache is guarded by
 * synchronizing on itself.
 */
package app.media

import app.media.storage.BlockDevice
import java.io.IOException
import java.util.Calendar
import java.util.TimeZone

class Fat32Volume(val device: BlockDevice, offset: Long) : ArchiveSource {
    val clusterSize: Int
    val fatOffset: Long
    val dataOffset: Long
    val clusterCount: Long
    val rootCluster: Long
    val nextFreeCluster: Long?
    val volumeLabel: String
    /**
     * Counts the zero FAT entries for clusters 2 through clusterCount+1, reading up to
     * clusterSize/4 entries per device read; with 4096-byte clusters that is 1024 entries per
     * read.
     */
    val sizeLazy = lazy {
        // With no usable FSINFO count, free clusters are counted from the FAT.
        var free = 0L
        var c = 2L
        while (c < clusterCount + 2) {
            val n = minOf(maxOf(clusterSize / 4, 1).toLong(), clusterCount + 2 - c).toInt()
            val fat = device.readBytes(n * 4, fatOffset + c * 4)
            for (i in 0 until n) if (readU32(i * 4, fat) and 0x0FFFFFFFL == 0L) free++
            c += n
        }
        free
    }

    init {
        val boot = device.readBytes(512, offset)
        if (!boot.isFat32Boot()) throw java.io.IOException("Not a FAT32 volume")
        val bytesPerSector = readU16(11, boot)
        // The cluster size is sectors per cluster times bytes per sector, for example 8 × 512 =
        // 4096.
        clusterSize = (boot[13].toInt() and 0xFF) * bytesPerSector
        if (bytesPerSector == 0 || clusterSize == 0) throw java.io.IOException("Not a FAT32 volume")
        val reservedSectors = readU16(14, boot)
        val numFats = boot[16].toInt() and 0xFF
        val fatSectors = readU32(36, boot)
        // The 32-bit total sector count is used when it is nonzero, otherwise the 16-bit one.
        val totalSectors = readU32(32, boot).let { if (it > 0) it else readU16(19, boot).toLong() }
        fatOffset = offset + reservedSectors * bytesPerSector.toLong()
        dataOffset = fatOffset + numFats * fatSectors * bytesPerSector
        // Data clusters cover the sectors after the reserved area and the FAT copies; 1,000,000
        // sectors, 32 reserved, 2 FATs of 1,000 sectors, 512-byte sectors and 4096-byte clusters
        // give 997,968 × 512 / 4096 = 124,746.
        clusterCount = (totalSectors - reservedSectors - numFats * fatSectors) * bytesPerSector / clusterSize
        rootCluster = readU32(44, boot)
        // The cluster count kept in the FSINFO sector is used only if its signatures match
        // and it fits the volume.
        val fsInfoSector = readU16(48, boot).takeIf { it in 1 until reservedSectors }
        nextFreeCluster = fsInfoSector?.let {
            val fsInfo = device.readBytes(512, offset + it * bytesPerSector.toLong())
            if (readU32(0, fsInfo) == 0x41615252L && readU32(484, fsInfo) == 0x61417272L)
                readU32(488, fsInfo).takeIf { n -> n <= clusterCount }
            else null
        }
        val label = String(boot, 71, 11, Charsets.f).X0().toString()
        // A root entry with isLocked set supplies the name first; otherwise the boot-sector label
        // is used, and "NO NAME" becomes an empty name.
        volumeLabel = readDirectory(rootCluster).find { it.isLocked }?.name ?: if (label == "NO NAME") "" else label
    }

    override fun getName(): String = volumeLabel
    /**
     * Multiplies the FSINFO count, or the counted zero FAT entries when that is absent, by the
     * cluster size.
     */
    override fun getTotalSize(): Long = (nextFreeCluster ?: sizeLazy.value) * clusterSize
    override fun getCapacity() = clusterCount * clusterSize

    @Throws(IOException::class)
    override fun readFile(path: String): ByteArray = readFileFrom(path)

    // Cluster chains are cached by their first cluster and stored as runs of consecutive
    // clusters ([first cluster, length]).
    val chainCache = LruCacheMap(64, 0.75f, true, 2) as MutableMap<Long, List<LongArray>>

    override fun openFile(entry: DataSource): ChannelInputStream = ChannelInputStream(this, entry)

    @Throws(IOException::class)
    override fun readInto(entry: DataSource, position: Long, buf: ByteArray, off: Int, len: Int): Int {
        if (position >= entry.size) return 0
        val n = minOf(len.toLong(), entry.size - position).toInt()
        // The start cluster is read as an unsigned 32-bit value and keys the chain cache.
        val start = entry.cluster.toLong() and 0xFFFFFFFFL
        // The chain is walked and merged while the lock is held, so concurrent reads of one file
        // build it only once.
        val runs = synchronized(chainCache) {
            chainCache.getOrPut(start) {
                val runs = ArrayList<LongArray>()
                for (cluster in clusterChain(start)) {
                    val last = runs.lastOrNull()
                    // A cluster that directly follows the last run extends that run, so the chain
                    // 10,11,12,20,21 becomes [10,3],[20,2].
                    if (last != null && last[0] + last[1] == cluster) last[1]++
                    else runs.add(longArrayOf(cluster, 1L))
                }
                runs
            }
        }
        var copied = 0
        var runStart = 0L
        for (run in runs) {
            val runBytes = run[1] * clusterSize
            val runPos = position + copied
            // Runs lie end to end in file order; with 4096-byte clusters and runs [10,3],[20,2],
            // position 13000 falls in the second run (12288–20479) at 712 bytes and is read from
            // dataOffset + 18 × 4096 + 712.
            if (runPos < runStart + runBytes && runPos >= runStart) {
                val fragment = minOf(runStart + runBytes - runPos, (n - copied).toLong()).toInt()
                device.readAt(dataOffset + (run[0] - 2) * clusterSize + (runPos - runStart), buf,
                    off + copied, fragment)
                if ((copied + fragment).also { copied = it } == n) break
            }
            runStart += runBytes
        }
        // Reached when the chain holds fewer bytes than the entry's size claims.
        if (copied < n) throw java.io.IOException("File extends past its clusters")
        return n
    }

    // Directory listings are cached on first expansion, keyed by the directory's first cluster.
    val dirCache = HashMap<Long, List<DataSource>>()
    override fun listFiles(path: String): List<DataSource> {
        val entry = lookup(path)
        return if (entry == null || !entry.isDir) emptyList() else listChildren(entry)
    }
    /**
     * Entries with isLocked set are left out, each child is built with the parent's cluster, and a
     * listing stays cached for the life of the volume.
     */
    fun listChildren(entry: DataSource): List<DataSource> = synchronized(dirCache) {
        val cluster = entry.cluster.toLong() and 0xFFFFFFFFL
        dirCache.getOrPut(cluster) {
            readDirectory(cluster).filter { !it.isLocked }
                .map { c -> DataSource(c.startMillis.toInt(), entry.cluster, c.name, c.isEnabled, c.endMillis, c.sizeBytes, emptyList()) }
        }
    }

    // Follows the chain of FAT entries from the given cluster until an end-of-chain marker.
    private fun clusterChain(firstCluster: Long): Iterator<Long> = iterator {
        var cluster = firstCluster
        var count = 0L
        // Values below 2, or from 0x0FFFFFF8 up, end the chain, and the top four bits of each
        // entry are masked off; taking more steps than there are clusters means the chain forms a
        // cycle.
        while (cluster in 2 until 0x0FFFFFF8L) {
            if (++count > clusterCount) throw IOException("Cluster chain loops")
            yield(cluster)
            cluster = readU32(0, device.readBytes(4, fatOffset + cluster * 4)) and 0x0FFFFFFFL
        }
    }

    /**
     * Parses the 32-byte entries along the directory's cluster chain and joins the long-name
     * entries that come before each short entry; a zero first byte ends the listing early, and dot
     * entries are skipped.
     */
    fun readDirectory(firstCluster: Long): ArrayList<StationState> {
        val entries = ArrayList<StationState>()
        // Long-name state carries across cluster boundaries, so one name's entries may span two
        // clusters.
        var lfnParts = arrayOfNulls<String>(20)
        var wanted = 0
        // These are the byte offsets of the 13 UTF-16 units within a long-name entry.
        val lfnChar = intArrayOf(1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30)
        var checksum = -1
        val data = ByteArray(clusterSize)
        for (cluster in clusterChain(firstCluster)) {
            device.readAt(dataOffset + (cluster - 2) * clusterSize, data, 0, clusterSize)
            for (p in 0 until clusterSize step 32) {
                val first = data[p].toInt() and 0xFF
                if (first == 0) return entries
                val attr = data[p + 11].toInt()
                if (first == 0xE5) { wanted = 0; continue }
                // Attribute 0x0F marks a long-name entry; the 0x40 bit flags the entry with the
                // highest sequence number, which clears the parts and sets the expected count and
                // the checksum.
                if (attr and 0x3F == 0x0F) {
                    val seq = data[p].toInt() and 0x1F
                    if (data[p].toInt() and 0x40 != 0) {
                        lfnParts.fill(null); wanted = seq; checksum = data[p + 13].toInt() and 0xFF
                    }
                    if (seq in 1..20) lfnParts[seq - 1] = buildString {
                        for (i in lfnChar) {
                            val c = readU16(p + i, data)
                            if (c == 0 || c == 0xFFFF) break
                            append(c.toChar())
                        }
                    }
                    continue
                }
                fun ascii(offset: Int, len: Int): String =
                    String(data, p + offset, len, Charsets.f).Z0().toString()
                val label = attr and 0x08 != 0 && attr and 0x10 == 0
                val short = if (label) ascii(0, 11) else {
                    val lowerFlags = data[p + 12].toInt() and 0xFF
                    val base = ascii(0, 8).let {
                        // A stored first byte of 0x05 stands for 0xE5, the value that otherwise
                        // marks a deleted entry.
                        if (it.isNotEmpty() && it[0].code == 0x05) "å" + it.substring(1) else it
                    }
                    val ext = ascii(8, 3)
                    // Flag bits 0x08 and 0x10 in byte 12 ask for a lowercase base name and a
                    // lowercase extension.
                    val nameCase = if (lowerFlags and 0x08 != 0) base.lowercase() else base
                    val extCase = if (lowerFlags and 0x10 != 0) ext.lowercase() else ext
                    if (extCase.isEmpty()) nameCase else "$nameCase.$extCase"
                }
                // The long name counts only if its checksum matches the short name and no part is missing.
                val long = lfnParts.takeIf { wanted > 0 }?.let { parts ->
                    var sum = 0
                    // A rotate-right checksum over the 11 raw short-name bytes, compared with the
                    // value stored in the long-name entries.
                    for (i in 0 until 11) sum = (((sum and 1) shl 7) + (sum ushr 1) + (data[p + i].toInt() and 0xFF)) and 0xFF
                    if (checksum != sum || (0 until wanted).any { parts[it] == null }) null
                    else parts.copyOfRange(0, wanted).joinToString("")
                }
                // Clearing the count here ties long-name parts only to the short entry directly
                // after them.
                wanted = 0
                if (short == "." || short == "..") continue
                // The first cluster's high 16 bits sit at offset 20 and its low 16 bits at offset
                // 26.
                val cluster = (readU16(p + 20, data).toLong() shl 16) or readU16(p + 26, data).toLong()
                val date = readU16(p + 24, data)
                val time = readU16(p + 22, data)
                // The date packs year−1980, month and day into 7, 4 and 5 bits; the time packs
                // hours, minutes and seconds/2 into 5, 6 and 5 bits. Both are read as UTC, and a
                // zero date gives 0.
                val millis = if (date == 0) 0L else Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                    clear()
                    set(1980 + (date shr 9), ((date shr 5) and 0xF) - 1, date and 0x1F,
                        time shr 11, (time shr 5) and 0x3F, (time and 0x1F) * 2)
                }.timeInMillis
                entries.add(StationState(long ?: short, attr and 0x10 != 0, label, cluster,
                    if (attr and 0x10 != 0) 0L else readU32(p + 28, data), millis))
            }
        }
        return entries
    }
    /**
     * Walks the path parts from the root and matches names without regard to case; empty parts are
     * skipped, so "" or "/" gives the root, and any miss gives null.
     */
    override fun lookup(path: String): DataSource? {
        var entry: DataSource = rootEntry
        for (part in path.split('/')) {
            if (part.isEmpty()) continue
            entry = listChildren(entry).find { it.name.lowercase() == part.lowercase() } ?: return null
        }
        return entry
    }
    /**
     * The root entry is built from the boot sector's root cluster with an empty name, and lookup
     * starts from it.
     */
    val rootEntry = DataSource(rootCluster.toInt(), 0, "", true, 0, 0, emptyList())
}
