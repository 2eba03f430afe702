/*
 * Reads and changes a FAT32 volume on a block device, keeping most changes in memory until one
 * commit writes them. The constructor parses the boot sector and the FSInfo sector, and it refuses
 * volumes whose flags mark them as unclean or faulty. Lookups walk cluster chains and decode
 * directory records into FileInfo values. Each write operation first calls beginWrite, which
 * clears the on-disk clean flag. It then stages new FAT links in nextCluster, released clusters in
 * pendingClusters and edited directory clusters in dirtyClusters, while file data goes straight to
 * the device. commit writes the staged state in a fixed order and sets the clean flag again; abort
 * discards it.
 */
package app.media

import java.io.BufferedInputStream
import java.io.IOException
import java.util.Calendar
import java.util.Locale
import java.util.TreeMap

internal class FatVolume @Throws(IOException::class) constructor(val device: RandomAccessBuffer) : StreamSink {
    /**
     * FAT entries, boot data and unstaged directory clusters are read through this cache, and
     * writeSectors clears its cache map before every device write.
     */
    val blockCache = BlockCache(device)
    val bytesPerSector: Int
    val bytesPerCluster: Int
    val fatCount: Int
    val fatSizeBytes: Long
    val fatOffset: Long
    val dataOffset: Long
    val clusterCount: Long
    val rootCluster: Long
    val fsInfoSector: Long
    /**
     * Running count: allocateClusters lowers it and reserveClusters raises it before commit, so
     * space checks already see the pending session; commit stores it in FSInfo.
     */
    var freeClusters: Long
    /**
     * Cluster where allocateClusters starts searching, kept between 2 and clusterCount + 2 by
     * wrapping back to 2.
     */
    var nextFreeHint: Long
    /**
     * Staged FAT values by cluster: a successor, 0x0fffffff at a chain end, or 0 for a cluster to
     * free at commit. clusterChain and allocateClusters check it before the on-disk FAT.
     */
    val nextCluster = HashMap<Long, Long>()
    /**
     * Clusters released this session. allocateClusters skips them even though their staged value
     * is 0, so data the on-disk FAT still references is not overwritten before commit.
     */
    val pendingClusters = HashSet<Long>()
    /**
     * Edited directory clusters by cluster number; the sorted keys make commit write them in
     * ascending disk order.
     */
    val dirtyClusters = TreeMap<Long, ByteArray>()
    var writing = false
    /**
     * Set for the whole of commit, so abort does nothing while a commit is running.
     */
    var committing = false
    /**
     * Counter values as they stood at beginWrite, restored by abort.
     */
    private var sessionFreeClusters = 0L
    private var sessionNextFreeHint = 2L

    init {
        val offset = partitionStart(blockCache, device.bufferSize)
        val sector = blockCache.readBlock(512, offset)
        bytesPerSector = uint16LE(11, sector)
        // Sectors per cluster is the byte at 13; for example, 512-byte sectors times 8 give
        // 4096-byte clusters.
        bytesPerCluster = bytesPerSector * (sector[13].toInt() and 0xff)
        val reserved = uint16LE(14, sector)
        fatCount = sector[16].toInt() and 0xff
        val sectorsPerFat = uint32LE(36, sector)
        fatSizeBytes = sectorsPerFat * bytesPerSector
        // The FATs follow the reserved sectors, and the data area follows all fatCount copies of
        // the FAT.
        fatOffset = reserved.toLong() * bytesPerSector + offset
        dataOffset = fatSizeBytes * fatCount + fatOffset
        // The 32-bit sector count at 32 is used, falling back to the 16-bit count at 19 when it is
        // zero.
        val totalSectors = uint32LE(32, sector).let { if (it > 0) it else uint16LE(19, sector).toLong() }
        // Clusters fill what remains after the reserved sectors and the FATs. For example,
        // 1,000,000 sectors, 32 reserved and two FATs of 1000 sectors, with 512-byte sectors and
        // 4096-byte clusters, give 997,968 * 512 / 4096 = 124,746.
        clusterCount = (totalSectors - reserved - fatCount * sectorsPerFat) *
                bytesPerSector / bytesPerCluster
        rootCluster = uint32LE(44, sector)
        // Bit 0x80 of the flags at 40 marks a volume where only one FAT is active, while
        // writeFatEntries and setCleanFlag write every copy alike.
        if (uint16LE(40, sector) and 0x80 != 0) {
            throw IOException("Only one of the FATs is in use: not written")
        }
        // Bit 0 of the byte at 65 is taken as a mark of an unclean unmount.
        if (sector[65].toInt() and 1 != 0) {
            throw IOException("The iPod was not ejected properly (Linux): check it on a computer first")
        }
        // FAT entry 1 carries the clean-shutdown and no-error bits
        val firstEntry = readFatEntry(1)
        // This is the bit that beginWrite clears and commit sets, so a session interrupted before
        // commit finished is refused on the next open.
        if (firstEntry and 0x8000000L == 0L) {
            throw IOException("The iPod was not ejected properly: check it on a computer first")
        }
        if (firstEntry and 0x4000000L == 0L) {
            throw IOException("The iPod's disk reported errors: check it on a computer first")
        }
        // Defaults apply when no valid FSInfo sector exists: no sector (-1), a hint of 2 and an
        // unknown free count.
        var infoSector = -1L
        var info = 2L
        var storedFree: Long? = null
        val infoIndex = uint16LE(48, sector)
        // The FSInfo sector index must fall inside the reserved area.
        if (1 <= infoIndex && infoIndex < reserved) {
            val candidate = infoIndex * bytesPerSector.toLong() + offset
            val infoRecord = blockCache.readBlock(512, candidate)
            // FSInfo sector signatures
            if (uint32LE(0, infoRecord) == 0x41615252L &&
                uint32LE(484, infoRecord) == 0x61417272L
            ) {
                infoSector = candidate
                val free = uint32LE(488, infoRecord)
                val next = uint32LE(492, infoRecord)
                // Stored values are kept only when in range; a free count above clusterCount leads
                // to the full scan below.
                if (free <= clusterCount) storedFree = free
                if (2 <= next && next < 2 + clusterCount) info = next
            }
        }
        fsInfoSector = infoSector
        // Without a usable stored count, the FAT entry of every data cluster is read and the zero
        // entries are counted.
        freeClusters = storedFree ?: run {
            var free = 0L
            for (cluster in 2L until clusterCount + 2) {
                if (readFatEntry(cluster) and 0xfffffffL == 0L) free++
            }
            free
        }
        nextFreeHint = info
    }

    /**
     * Returns the raw 32-bit entry, top four bits included, from the on-disk FAT only, without
     * staged nextCluster changes; callers mask with 0xfffffff to get the cluster value.
     */
    fun readFatEntry(cluster: Long): Long {
        return uint32LE(0, blockCache.readBlock(4, cluster * 4 + fatOffset))
    }

    /**
     * The walk stops at any value outside 2 until 2 + clusterCount (end mark, free or bad). It
     * also stops after clusterCount steps, so a looping chain cannot hang it.
     */
    fun clusterChain(start: Long): ArrayList<Long> {
        val chain = ArrayList<Long>()
        var cluster = start
        while (2 <= cluster && cluster < 2 + clusterCount && chain.size < clusterCount) {
            chain.add(cluster)
            // Staged links take priority over the disk FAT, so chains built in this session are
            // followed, and a cluster staged with 0 ends the walk after itself.
            cluster = (nextCluster[cluster] ?: (readFatEntry(cluster) and 0xfffffffL))
        }
        return chain
    }

    /**
     * Returns the staged array of a directory cluster when one exists, else its bytes at
     * dataOffset + (cluster - 2) * bytesPerCluster, because cluster numbering starts at 2.
     */
    fun readCluster(cluster: Long): ByteArray {
        return dirtyClusters[cluster] ?: blockCache.readBlock(
            bytesPerCluster,
            dataOffset + (cluster - 2) * bytesPerCluster
        )
    }

    /**
     * Edits the 32-byte record at (cluster, byte offset). The first edit of a cluster stages a
     * copy, so the cached disk block stays untouched and commit writes the staged one.
     */
    fun updateEntry(location: Pair<Long, Int>, change: (ByteArray, Int) -> Unit) {
        val sector = dirtyClusters.getOrPut(location.first) { readCluster(location.first).copyOf() }
        change(sector, location.second)
    }

    /**
     * Runs once per session: the clean flag is cleared and flushed before any staged or data
     * write, and the counters are saved for abort.
     */
    fun beginWrite() {
        if (writing) return
        setCleanFlag(false)
        device.flush()
        sessionFreeClusters = freeClusters
        sessionNextFreeHint = nextFreeHint
        writing = true
    }

    /**
     * Scans circularly from nextFreeHint for clusters that are free both staged and on disk and
     * were not released this session. It then links them in order, e.g. 7, 8, 12 become 7→8, 8→12,
     * 12→0x0fffffff. examined limits the scan to about one lap, so a full volume throws instead of
     * looping.
     */
    fun allocateClusters(count: Int): ArrayList<Long> {
        val allocated = ArrayList<Long>(count)
        var cluster = nextFreeHint
        var examined = 0L
        while (allocated.size < count) {
            if (examined++ > clusterCount) throw IOException("Not enough space on the iPod")
            if (cluster >= clusterCount + 2) cluster = 2
            if (cluster !in pendingClusters &&
                (nextCluster[cluster] ?: (readFatEntry(cluster) and 0xfffffffL)) == 0L
            ) {
                allocated.add(cluster)
            }
            cluster++
        }
        // The hint moves just past the last cluster examined, wrapping to 2.
        nextFreeHint = if (cluster >= clusterCount + 2) 2 else cluster
        allocated.forEachIndexed { i, c ->
            nextCluster[c] = allocated.getOrElse(i + 1) { 0x0fffffffL }
        }
        // Lowered by the request; callers compare freeClusters against their need before calling.
        freeClusters -= count
        return allocated
    }

    /**
     * Stages the chain to be freed at commit and adds its clusters back to the free count at once,
     * while pendingClusters keeps allocateClusters from reusing them this session.
     */
    fun reserveClusters(chain: ArrayList<Long>) {
        for (cluster in chain) {
            nextCluster[cluster] = 0L
            pendingClusters.add(cluster)
        }
        freeClusters += chain.size
    }

    /**
     * Follows each name from the root. An empty list yields rootCluster, and any missing or
     * non-folder part yields null.
     */
    fun findFolder(parts: List<String>): Long? {
        var cluster = rootCluster
        for (name in parts) {
            val entry = list(cluster).find { it.isFolder && it.matchesName(name) } ?: return null
            cluster = entry.firstCluster
            // a folder stored with cluster 0 points at the root
            if (cluster == 0L) cluster = rootCluster
        }
        return cluster
    }

    /**
     * Decodes 32-byte records along the folder's chain until a record whose first byte is 0.
     * Long-name parts collect in longParts by order and their positions in longSlots. The next
     * short record uses them only when every counted part is present and the stored checksum
     * equals its own short name's.
     */
    fun list(cluster: Long): ArrayList<FileInfo> {
        val entries = ArrayList<FileInfo>()
        // Twenty parts of 13 UTF-16 units allow names of up to 260 units.
        val longParts = arrayOfNulls<String>(20)
        val longSlots = ArrayList<Pair<Long, Int>>()
        var checksum = -1
        var longCount = 0
        for (current in clusterChain(cluster)) {
            val records = readCluster(current)
            for (offset in 0 until bytesPerCluster step 32) {
                val mark = records[offset].toInt()
                val markCode = mark and 0xff
                if (markCode == 0) return entries
                val attributes = records[offset + 11].toInt()
                // A deleted record discards any long-name parts gathered before it.
                if (markCode == 0xe5) {
                    longSlots.clear()
                    longCount = 0
                } else if (attributes and 0x3f == 15) {
                    // long file name part
                    var order = mark and 0x1f
                    // Bit 0x40 marks the first stored part, the highest-numbered one, which starts
                    // a new name and gives the part count and the checksum.
                    if (mark and 0x40 != 0) {
                        checksum = records[offset + 13].toInt() and 0xff
                        longParts.fill(null, 0, 20)
                        longSlots.clear()
                        longCount = order
                    }
                    if (1 <= order && order < 21) {
                        order--
                        val builder = StringBuilder()
                        for (k in 0 until 13) {
                            val unit = uint16LE(lfnOffsets[k] + offset, records)
                            // A 0x0000 unit ends the name, and 0xFFFF pads the rest of the last
                            // part.
                            if (unit == 0 || unit == 65535) break
                            builder.append(unit.toChar())
                        }
                        longParts[order] = builder.toString()
                    }
                    longSlots.add(current to offset)
                } else {
                    val caseBits = records[offset + 12].toInt()
                    var shortName = String(records, offset, 8, Charsets.UTF_8).trim()
                    // A leading 0x05 stands for a real first byte 0xE5, which would otherwise mean
                    // deleted.
                    if (shortName.isNotEmpty() && shortName[0] == '\u0005') {
                        shortName = "\u00e5" + shortName.substring(1)
                    }
                    var extension = String(records, offset + 8, 3, Charsets.UTF_8).trim()
                    // Bits 0x08 and 0x10 of byte 12 ask for the base and the extension to be shown
                    // in lower case.
                    if (caseBits and 8 != 0) {
                        shortName = shortName.lowercase(Locale.ROOT)
                    }
                    if (caseBits and 0x10 != 0) {
                        extension = extension.lowercase(Locale.ROOT)
                    }
                    if (extension.isNotEmpty()) {
                        shortName = "$shortName.$extension"
                    }
                    val hasLongName = longCount > 0 && checksum == shortNameChecksum(offset, records) &&
                            (0 until longCount).all { longParts[it] != null }
                    val name = if (hasLongName) {
                        (0 until longCount).joinToString("") { longParts[it]!! }
                    } else {
                        shortName
                    }
                    // The positions of the long-name records travel with the entry, so deleting
                    // the entry can mark them too.
                    val slots = if (hasLongName) longSlots.toList() else emptyList()
                    longSlots.clear()
                    // skip volume labels and the dot entries
                    if ((attributes and 8 == 0 || attributes and 0x10 != 0) &&
                        shortName != "." && shortName != ".."
                    ) {
                        // The first cluster is split into a high word at 20 and a low word at 26;
                        // for example, high 0x0001 and low 0x0002 give cluster 0x10002.
                        val high = uint16LE(offset + 20, records).toLong() shl 16
                        val low = uint16LE(offset + 26, records)
                        entries.add(
                            FileInfo(current to offset, slots, name, shortName, attributes and 0x10 != 0, high or low.toLong())
                        )
                    }
                    longCount = 0
                }
            }
        }
        return entries
    }

    /**
     * Finds a non-folder entry by path and stages its deletion: each of its long-name records and
     * its short record get 0xE5, and its cluster chain is released. Returns false without starting
     * a write session when the path is empty or any part of it is missing.
     */
    override fun containsKey(path: String): Boolean {
        val parts = splitPath(path)
        if (parts.isEmpty()) return false
        val folder = findFolder(parts.dropLast(1)) ?: return false
        val entry = list(folder).find { !it.isFolder && it.matchesName(parts.last()) } ?: return false
        beginWrite()
        for ((cluster, offset) in entry.children + entry.document) {
            val sector = dirtyClusters.getOrPut(cluster) { readCluster(cluster).copyOf() }
            sector[offset] = 0xe5.toByte()
        }
        reserveClusters(clusterChain(entry.firstCluster))
        return true
    }

    /**
     * File data goes to newly allocated clusters before any directory record is staged. A replaced
     * file's old chain is freed only at commit, so the on-disk entry keeps pointing at intact data
     * until then.
     */
    override fun writeStream(path: String, size: Long, stream: BufferedInputStream) {
        val parts = splitPath(path)
        val name = parts.lastOrNull() ?: throw IOException("No file name")
        requireWindowsName(name)
        // A directory entry holds the size in 32 bits.
        if (size > 0xffffffffL) throw IOException("FAT32 files stop at 4 GB")
        val cluster = findFolder(parts.dropLast(1)) ?: throw IOException("No folder for $path")
        val existing = list(cluster).find { it.matchesName(name) }
        if (existing != null && existing.isFolder) throw IOException("A folder is in the way of $path")
        // Rounds up: 10,000 bytes with 4096-byte clusters need 3 clusters, and an empty file needs
        // none.
        val clustersNeeded = (size + bytesPerCluster - 1) / bytesPerCluster
        if (clustersNeeded > freeClusters) throw IOException("Not enough space on the iPod")
        beginWrite()

        val chain = allocateClusters(clustersNeeded.toInt())
        var remaining = size
        var index = 0
        while (index < chain.size) {
            // write runs of up to 64 consecutive clusters at once
            var runEnd = index + 1
            // The run grows while the next cluster is the next number on disk; for example, the
            // chain 10, 11, 12, 20 gives a run of three and then a run of one.
            while (runEnd < chain.size && chain[runEnd] == chain[index] + (runEnd - index) && runEnd - index < 64) {
                runEnd++
            }
            val buffer = ByteArray((runEnd - index) * bytesPerCluster)
            // Only the file's bytes are read; the rest of the last buffer stays zero and is
            // written as padding.
            val wanted = minOf(remaining, buffer.size.toLong()).toInt()
            var filled = 0
            while (filled < wanted) {
                val read = stream.read(buffer, filled, wanted - filled)
                if (read < 0) throw IOException("The file ended before its size")
                filled += read
            }
            writeSectors(
                dataOffset + (chain[index] - 2) * bytesPerCluster,
                buffer.size,
                buffer
            )
            remaining -= wanted
            index = runEnd
        }
        if (remaining != 0L) throw IOException("The file is longer than its clusters")

        // An empty file has no chain and records cluster 0.
        val firstCluster = chain.firstOrNull() ?: 0L
        if (existing != null) {
            val previous = clusterChain(existing.firstCluster)
            // The existing short record is rewritten in place; no new entry is created.
            updateEntry(existing.document, AtomWriter(firstCluster, size, this))
            reserveClusters(previous)
            return
        }
        createEntry(name, cluster, 0x20, firstCluster, size)
    }

    /**
     * Creates a folder at path. It does nothing when the path is empty or already names a folder,
     * and throws when the parent is missing or an entry of that name exists. The new cluster gets
     * '.' and '..' records, and '..' stores 0 for a root parent, which findFolder maps back to
     * rootCluster.
     */
    override fun remove(path: String) {
        val parts = splitPath(path)
        if (parts.isEmpty() || findFolder(parts) != null) return
        val name = parts.last()
        requireWindowsName(name)
        val parent = findFolder(parts.dropLast(1)) ?: throw IOException("No folder for $path")
        if (list(parent).any { it.matchesName(name) }) {
            throw IOException("A file is in the way of $path")
        }
        // Checked before beginWrite, so a full volume fails without clearing the clean flag.
        if (freeClusters < 1) throw IOException("Not enough space on the iPod")

        beginWrite()
        val newCluster = allocateClusters(1)[0]
        val records = ByteArray(bytesPerCluster)
        val (date, time) = dosTimestamp()
        writeDirEntry(records, time, date, 0, ".", newCluster)
        writeDirEntry(records, time, date, 32, "..", if (parent == rootCluster) 0L else parent)
        // The new folder cluster is staged like any directory edit and written at commit; its
        // remaining records stay zero, marking the end of the folder.
        dirtyClusters[newCluster] = records
        createEntry(name, parent, 0x10, newCluster, 0)
    }

    /**
     * Restores only in-memory state. Data already written into allocated clusters stays on disk,
     * but those clusters remain free in the FAT because no link was written.
     */
    override fun abort() {
        if (!writing || committing) return
        freeClusters = sessionFreeClusters
        nextFreeHint = sessionNextFreeHint
        nextCluster.clear()
        pendingClusters.clear()
        dirtyClusters.clear()
        setCleanFlag(true)
        device.flush()
        writing = false
    }

    /**
     * The volume stays marked unclean until the last step, so an interruption at any point leaves
     * it for the constructor to refuse.
     */
    override fun commit() {
        if (!writing) return
        committing = true
        device.flush()
        // link new chains first, free released clusters only after the data is written
        writeFatEntries(nextCluster.filterValuesTo(LinkedHashMap()) { it != 0L })
        for ((cluster, data) in dirtyClusters) {
            writeSectors(dataOffset + (cluster - 2) * bytesPerCluster, data.size, data)
        }
        device.flush()
        // Entries staged with 0, the released clusters, are freed here, after their replacements
        // are on disk.
        writeFatEntries(nextCluster.filterValuesTo(LinkedHashMap()) { it == 0L })
        // Skipped when the constructor found no valid FSInfo sector.
        if (fsInfoSector >= 0) {
            val sector = blockCache.readBlock(512, fsInfoSector)
            uint32LEWrite(freeClusters, 488, sector)
            uint32LEWrite(nextFreeHint, 492, sector)
            writeSectors(fsInfoSector, sector.size, sector)
        }
        device.flush()
        setCleanFlag(true)
        device.flush()
        nextCluster.clear()
        pendingClusters.clear()
        dirtyClusters.clear()
        writing = false
        committing = false
    }

    /**
     * Groups the updates by FAT sector, so each sector is read once, patched, and written to every
     * FAT copy. Only the low 28 bits change; the top four bits of each entry are kept. For
     * example, with 512-byte sectors, cluster 300 is byte 1200: sector 2, byte 176 within it.
     */
    fun writeFatEntries(updates: LinkedHashMap<Long, Long>) {
        val byPage = updates.entries.groupBy { (cluster, _) -> cluster * 4 / bytesPerSector }
        for ((page, clusters) in byPage) {
            val pageOffset = page * bytesPerSector
            val table = blockCache.readBlock(bytesPerSector, fatOffset + pageOffset)
            for ((cluster, next) in clusters) {
                val entry = (cluster * 4 - pageOffset).toInt()
                uint32LEWrite((uint32LE(entry, table) and 0xf0000000L) or (next and 0xfffffffL), entry, table)
            }
            for (copy in 0 until fatCount) {
                writeSectors(fatOffset + copy * fatSizeBytes + pageOffset, bytesPerSector, table)
            }
        }
    }

    /**
     * Adds a record for name in parentCluster. A name that is already valid 8.3 in a single case,
     * and not taken, is stored directly with case bits. Any other name gets an upper-case short
     * name with a numeric tail plus long-name records. The method then finds enough consecutive
     * free or deleted records, growing the folder with zeroed clusters if needed, and stages every
     * record through updateEntry.
     */
    fun createEntry(name: String, parentCluster: Long, attributes: Int, cluster: Long, size: Long) {
        val taken = list(parentCluster).map { it.shortName.uppercase() }.toSet()
        val dot = name.lastIndexOf('.')
        val short = if (dot > 0) name.substring(0, dot) else name
        val ext = if (dot > 0) name.substring(dot + 1) else ""
        // a name that fits 8.3 as is needs no long name entries
        val plain = if (short.length in 1..8 && ext.length <= 3 && isShortNameChars(short) &&
            isShortNameChars(ext) && isSingleCase(short) && isSingleCase(ext)
        ) {
            // Fields are padded with spaces to 8 and 3 bytes; readme.txt becomes README  TXT with
            // case bits 0x08 and 0x10.
            val candidate = "${short.uppercase(Locale.ROOT).padEnd(8)}${ext.uppercase(Locale.ROOT).padEnd(3)}"
            if (joinShortName(candidate).lowercase(Locale.ROOT) !in taken.map { it.lowercase(Locale.ROOT) }) {
                val caseFlags = (if (short.any { it.isLowerCase() }) 0x08 else 0) or
                    (if (ext.any { it.isLowerCase() }) 0x10 else 0)
                Triple(candidate.toByteArray(Charsets.UTF_8), caseFlags, false)
            } else {
                null
            }
        } else {
            null
        }
        val (shortName, caseFlags, needsLfn) = plain ?: run {
            // For example, My Song.mp3 contains a space, so it becomes base MYSONG with extension
            // MP3, and the first free candidate is MYSONG~1MP3.
            val base = toShortName(short).ifEmpty { "_" }
            val extension = toShortName(ext).take(3)
            var number = 0
            var candidate: String
            do {
                number++
                if (number >= 1_000_000) throw IOException("No short name left for $name")
                val tail = "~$number"
                // The tail replaces the end of the base so the stem stays 8 bytes; ~10 leaves room
                // for five base characters.
                val stem = "${base.take(8 - tail.length)}$tail".padEnd(8)
                candidate = "$stem${extension.padEnd(3)}"
            } while (joinShortName(candidate).lowercase(Locale.ROOT) in taken.map { it.lowercase(Locale.ROOT) })
            Triple(candidate.toByteArray(Charsets.UTF_8), 0, true)
        }
        // Each long record holds 13 units, so an 11-character name needs one and a 27-character
        // name needs three.
        val lfnCount = if (needsLfn) (name.length + 12) / 13 else 0
        val needed = lfnCount + 1

        // find a run of free records, growing the folder if needed
        val slots = ArrayList<Pair<Long, Int>>()
        var current = parentCluster
        var searched = false
        for (cluster in clusterChain(parentCluster)) {
            current = cluster
            val records = readCluster(cluster)
            for (offset in 0 until bytesPerCluster step 32) {
                val mark = records[offset].toInt() and 0xff
                // The run must be unbroken; an occupied record restarts it.
                if (mark == 0 || mark == 0xe5) {
                    slots.add(cluster to offset)
                    if (slots.size == needed) {
                        searched = true
                        break
                    }
                } else {
                    slots.clear()
                }
            }
            if (searched) break
        }
        // A partial run at the end of the last cluster carries on into the new clusters, each
        // chained after the previous last cluster.
        if (!searched) {
            while (slots.size < needed) {
                if (freeClusters < 1) throw IOException("Not enough space on the iPod")
                val fresh = allocateClusters(1)[0]
                nextCluster[current] = fresh
                dirtyClusters[fresh] = ByteArray(bytesPerCluster)
                for (offset in 0 until bytesPerCluster step 32) {
                    slots.add(fresh to offset)
                    if (slots.size == needed) break
                }
                current = fresh
            }
        }
        val checksum = shortNameChecksum(0, shortName)
        // Records are written in reverse: the first slot holds the highest part with 0x40, and the
        // slot just before the short record holds part 1.
        for (i in 0 until lfnCount) {
            updateEntry(slots[i]) { record, offset ->
                val order = lfnCount - i
                record[offset] = (if (i == 0) order or 0x40 else order).toByte()
                record[offset + 11] = 0x0f
                record[offset + 12] = 0
                record[offset + 13] = checksum.toByte()
                uint16LEWrite(record, offset + 26, 0)
                for (k in 0 until 13) {
                    // Part n carries the characters from (n - 1) * 13 onward. A name that ends
                    // inside a part gets one 0 unit and then 0xFFFF: 11 characters give units 0 to
                    // 10, a 0 at 11 and 0xFFFF at 12.
                    val position = (order - 1) * 13 + k
                    val unit = when {
                        position < name.length -> name[position].code
                        position == name.length -> 0
                        else -> 0xffff
                    }
                    uint16LEWrite(record, offset + lfnOffsets[k], unit)
                }
            }
        }
        val short83 = slots[lfnCount]
        val (date, time) = dosTimestamp()
        updateEntry(short83, DirEntryWriter(shortName, attributes, caseFlags, time, date, cluster, size)::invoke)
    }

    /**
     * Sets or clears bit 0x8000000 of FAT entry 1, bytes 4 to 7 of the first FAT sector, in every
     * FAT copy; the constructor checks the same bit.
     */
    fun setCleanFlag(clean: Boolean) {
        val fatSector = blockCache.readBlock(bytesPerSector, fatOffset)
        val entry = uint32LE(4, fatSector)
        uint32LEWrite(if (clean) entry or 0x8000000L else entry and 0x8000000L.inv(), 4, fatSector)
        for (copy in 0 until fatCount) {
            writeSectors(fatOffset + copy * fatSizeBytes, bytesPerSector, fatSector)
        }
    }

    /**
     * Writes length bytes at a device byte offset. Aligned whole sectors go out in chunks of up to
     * 1 MiB, and an unaligned head or tail is merged into a sector read first. For example, with
     * 512-byte sectors, 100 bytes at offset 1000 patch 24 bytes of sector 1 and 76 bytes of sector
     * 2.
     */
    fun writeSectors(offset: Long, length: Int, content: ByteArray) {
        synchronized(blockCache) { blockCache.cache.clear() }
        val sectorSize = device.bufferSize
        var position = offset
        var remaining = length
        var source = 0
        while (remaining > 0) {
            val sector = position / sectorSize
            val delta = (position % sectorSize).toInt()
            if (delta == 0 && remaining >= sectorSize) {
                // maxOf keeps at least one sector per call when a sector is larger than 1 MiB.
                val chunk = minOf(remaining / sectorSize, maxOf(1, 1048576 / sectorSize))
                device.writeAt(sector, content, chunk, source)
                source += chunk * sectorSize
                position += chunk * sectorSize
                remaining -= chunk * sectorSize
            } else {
                // partial sector: read, patch and write back
                val scratch = ByteArray(sectorSize)
                device.readAt(sector, scratch, 1, 0)
                val chunk = minOf(sectorSize - delta, remaining)
                System.arraycopy(content, source, scratch, delta, chunk)
                device.writeAt(sector, scratch, 1, 0)
                source += chunk
                position += chunk
                remaining -= chunk
            }
        }
    }

    companion object {
        /**
         * Byte offsets of the 13 UTF-16 units inside a long-name record, stepping over the
         * attribute, type, checksum and cluster fields.
         */
        val lfnOffsets = intArrayOf(1, 3, 5, 7, 9, 14, 16, 18, 20, 22, 24, 28, 30)

        fun requireWindowsName(name: String) {
            if (name.length > 255 || name.endsWith('.') || name.endsWith(' ') ||
                name.any { it < ' ' || it in "\\/:*?\"<>|" }
            ) {
                throw IOException("Not a name Windows allows: $name")
            }
        }

        /**
         * Rotates the 8-bit sum right by one bit and adds each of the 11 name bytes; long-name
         * records store this value to tie them to their short record.
         */
        fun shortNameChecksum(offset: Int, name: ByteArray): Int {
            var sum = 0
            for (index in 0 until 11) {
                sum = (((sum and 1) shl 7) + (sum ushr 1) + (name[offset + index].toInt() and 0xff)) and 0xff
            }
            return sum
        }

        fun writeDirEntry(
            record: ByteArray,
            time: Int,
            date: Int,
            offset: Int,
            shortName: String,
            cluster: Long
        ) {
            // The name fills 11 bytes padded with spaces, and attribute 16 marks a folder; the
            // only names passed here are '.' and '..'.
            shortName.padEnd(11).toByteArray(Charsets.UTF_8).copyInto(record, offset, 0, 11)
            record[offset + 11] = 16
            uint16LEWrite(record, offset + 20, (cluster shr 16).toInt())
            uint16LEWrite(record, offset + 26, (cluster and 0xffffL).toInt())
            // Creation time and date at 14 and 16, last access date at 18, and modification time
            // and date at 22 and 24.
            uint16LEWrite(record, offset + 14, time)
            uint16LEWrite(record, offset + 16, date)
            uint16LEWrite(record, offset + 18, date)
            uint16LEWrite(record, offset + 22, time)
            uint16LEWrite(record, offset + 24, date)
        }

        /**
         * Packs the local time in FAT form: the date holds years since 1980, month and day, and
         * the time holds hour, minute and seconds halved, so 13:45:30 gives (13 shl 11) or (45 shl
         * 5) or 15 = 28079.
         */
        fun dosTimestamp(): Pair<Int, Int> {
            val now = Calendar.getInstance()
            val date = ((now.get(Calendar.YEAR) - 1980) shl 9) or
                ((now.get(Calendar.MONTH) + 1) shl 5) or now.get(Calendar.DAY_OF_MONTH)
            val time = (now.get(Calendar.HOUR_OF_DAY) shl 11) or
                (now.get(Calendar.MINUTE) shl 5) or (now.get(Calendar.SECOND) / 2)
            return date to time
        }

        /**
         * Upper-cases the name, drops spaces and dots, and maps any character outside the 8.3 set
         * to '_'; for example, a+b becomes A_B.
         */
        fun toShortName(name: String): String {
            return name.uppercase(Locale.ROOT)
                .filter { it != ' ' && it != '.' }
                .map { if (it in 'A'..'Z' || it in '0'..'9' || it in "$%'-_@~`!(){}^#&") it else '_' }
                .joinToString("")
        }

        fun isSingleCase(name: String): Boolean {
            return name == name.uppercase(Locale.ROOT) || name == name.lowercase(Locale.ROOT)
        }

        fun isShortNameChars(name: String): Boolean {
            return name.all { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' || it in "$%'-_@~`!(){}^#&" }
        }

        fun splitPath(path: String): ArrayList<String> {
            return ArrayList(path.split('/').filter { it.isNotEmpty() })
        }

        /**
         * Turns an 11-byte padded name into the form list reports, e.g. README  TXT into
         * README.TXT, so it can be compared with taken names.
         */
        fun joinShortName(name: String): String {
            val base = name.substring(0, 8).trim()
            val extension = name.substring(8).trim()
            return if (extension.isEmpty()) base else "$base.$extension"
        }

        fun currentDosTimestamp(): Pair<Int, Int> = dosTimestamp()
    }
}
