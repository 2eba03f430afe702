package app.media

import java.io.BufferedInputStream
import java.io.IOException
import java.text.Normalizer
import java.util.TreeSet
import storage.BlockDevice
import util.MapUtils

/**
 * HFS+ writer for the iPod's user area. The volume is checked before anything is changed: a
 * journaled volume must have an empty journal on the same disk, and the volume must have been
 * unmounted cleanly and must not be locked. Catalog nodes and allocation bitmap changes are kept in
 * memory until [commit], which writes them and the volume headers; while writing, the volume is
 * marked as not cleanly unmounted.
 */
class HfsPlusVolume2(private val device: RandomAccessBuffer) : StreamSink {

    private val volumeOffset: Long
    private val volumeSize: Long
    private val blockSize: Int = device.bufferSize

    private val volumeHeader: ByteArray
    private val allocationBlockSize: Int
    private val totalBlocks: Long
    private var freeBlocks: Long = 0
    private var nextAllocBlock: Long = 0
    private var fileCount: Long = 0
    private var folderCount: Long = 0
    private var nextCatalogId: Long = 0
    private var headerCopy: ByteArray
    private var open = false
    private var committing = false

    private val journaled: Boolean
    private val allocationFile: ArrayList<LongArray>
    private var catalogExtents: ArrayList<LongArray>
    private val allocationBitmap: ByteArray
    private val dirtyBlocks = TreeSet<Long>()

    private val catalogNodeSize: Int
    private var treeDepth: Int = 0
    private var catalogRoot: Int = 0
    private var recordCount: Long = 0
    private var firstLeafNode: Int = 0
    private var lastLeafNode: Int = 0
    private var nodeLimit: Long = 0
    private var freeNodeCount: Long = 0
    private val caseInsensitive: Boolean
    private val nodeCache = HashMap<Int, ByteArray>()
    private val dirtyNodes = TreeSet<Int>()
    // catalog map records, used by allocateNode and freeNode
    private val mapNodes = ArrayList<IntArray>() // nodeNumber / recordStart / recordLength

    init {
        val slice = IpodSync.findHfsPartition(BlockDevice(device))
        volumeOffset = slice[0]
        volumeSize = slice[1]

        volumeHeader = readVolumeBytes(512, volumeOffset + 1024)
        val signature = IpodSync.readUint16BE(0, volumeHeader)
        if (signature != 0x482B && signature != 0x4858) throw IOException("Not an HFS+ volume")
        val attributes = IpodSync.readUint32BE(4, volumeHeader)
        if (attributes and 0x100L == 0L) throw IOException("The iPod was not ejected properly: connect it to a Mac and eject it first")
        if (attributes and 0x8000L != 0L) throw IOException("The volume is locked")

        allocationBlockSize = IpodSync.readUint32BE(40, volumeHeader).toInt()
        totalBlocks = IpodSync.readUint32BE(44, volumeHeader)
        freeBlocks = IpodSync.readUint32BE(48, volumeHeader)
        nextAllocBlock = IpodSync.readUint32BE(52, volumeHeader)
        fileCount = IpodSync.readUint32BE(32, volumeHeader)
        folderCount = IpodSync.readUint32BE(36, volumeHeader)
        nextCatalogId = IpodSync.readUint32BE(64, volumeHeader)
        headerCopy = volumeHeader.copyOf()

        journaled = attributes and 0x2000L != 0L
        if (journaled) {
            // the journal has to be on this disk and empty
            val journalInfo = IpodSync.readUint32BE(12, volumeHeader) * allocationBlockSize
            val journalHeader = readVolumeBytes(512, volumeOffset + journalInfo)
            if (IpodSync.readUint32BE(0, journalHeader) and 1L == 0L) throw IOException("The journal is on another disk")
            if (IpodSync.readUint32BE(0, journalHeader) and 4L == 0L) {
                val jouralBuffer = readVolumeBytes(512, volumeOffset + IpodSync.readUint64BE(36, journalHeader))
                // journal header magic, as written or byte-swapped
                val native = IpodSync.readUint32BE(0, jouralBuffer) == 0x4A4E4C78L
                val swapped = IpodSync.readUint32BE(0, jouralBuffer) == 0x784C4E4AL
                if (!native && !swapped) throw IOException("Unreadable journal")
                if (readFlexLong(jouralBuffer, 8, native) != readFlexLong(jouralBuffer, 16, native)) {
                    throw IOException(
                        Strings.localized(
                            "l\u2019ultima volta \u00e8 stato staccato da un Mac senza espellerlo. Collegalo al Mac, aspetta che compaia e espellilo, poi riprova.",
                            "it was last unplugged from a Mac without ejecting it. Plug it into the Mac, wait for it to appear and eject it, then try again.",
                            "hij is de laatste keer zonder uitwerpen van een Mac losgekoppeld. Sluit hem aan op de Mac, wacht tot hij verschijnt en werp hem uit, probeer het dan opnieuw."))
                }
            }
        }

        allocationFile = readForkExtents(112, "allocation file")
        catalogExtents = readForkExtents(272, "catalog")
        allocationBitmap = readForkBytes(((totalBlocks + 7) / 8).toInt(), 0, allocationFile)

        val catalogHeader = readForkBytes(512, 0, catalogExtents)
        catalogNodeSize = IpodSync.readUint16BE(32, catalogHeader)
        val catalogNode0 = readNode(0)
        treeDepth = IpodSync.readUint16BE(14, catalogNode0)
        catalogRoot = IpodSync.readUint32BE(16, catalogNode0).toInt()
        recordCount = IpodSync.readUint32BE(20, catalogNode0)
        firstLeafNode = IpodSync.readUint32BE(24, catalogNode0).toInt()
        lastLeafNode = IpodSync.readUint32BE(28, catalogNode0).toInt()
        nodeLimit = IpodSync.readUint32BE(36, catalogNode0)
        freeNodeCount = IpodSync.readUint32BE(40, catalogNode0)
        caseInsensitive = signature == 0x482B || (catalogNode0[51].toInt() and 0xFF) != 0xBC
        if (IpodSync.readUint32BE(52, catalogNode0) and 6L != 6L) throw IOException("Unexpected catalog layout")

        mapNodes.add(longArrayOf(0L, readNodeOffsets(catalogNode0)[2].toLong(), readNodeOffsets(catalogNode0)[3].toLong()).let { intArrayOf(0, it[1].toInt(), (it[2] - it[1]).toInt()) })
        var next = IpodSync.readUint32BE(0, catalogNode0).toInt()
        while (next != 0) {
            val mapNode = readNode(next)
            if (mapNode[8].toInt() != 2) throw IOException("Unexpected map node")
            val offsets = readNodeOffsets(mapNode)
            mapNodes.add(intArrayOf(next, offsets[0], offsets[1] - offsets[0]))
            next = IpodSync.readUint32BE(0, mapNode).toInt()
        }
    }

    /** Marks a run of blocks free or used in the allocation bitmap. */
    private fun setBlocksUsed(block: Long, count: Long, used: Boolean) {
        for (b in block until block + count) {
            val byteIndex = (b / 8).toInt()
            val mask = 0x80 ushr (b % 8).toInt()
            if (used) allocationBitmap[byteIndex] = (mask or allocationBitmap[byteIndex].toInt()).toByte()
            else allocationBitmap[byteIndex] = (mask.inv() and allocationBitmap[byteIndex].toInt()).toByte()
            dirtyBlocks.add(byteIndex / 4096L * 4096L)
        }
    }

    private fun readNode(number: Int): ByteArray {
        nodeCache[number]?.let { return it }
        val node = readForkBytes(catalogNodeSize, number * catalogNodeSize.toLong(), catalogExtents)
        nodeCache[number] = node
        return node
    }

    /** The record offsets stored at the end of a node, the free space offset included. */
    private fun readNodeOffsets(node: ByteArray): IntArray {
        val numRecords = IpodSync.readUint16BE(10, node)
        return IntArray(numRecords + 1) { i ->
            IpodSync.readUint16BE(catalogNodeSize - (i + 1) * 2, node)
        }
    }

    /**
     * Records written from offset 14, after the node descriptor, with their offsets at the end of
     * the node; everything after the descriptor is cleared first.
     */
    private fun writeNodeRecords(records: List<ByteArray>, node: ByteArray) {
        var cursor = 14
        node.fill(0, 14, catalogNodeSize)
        for ((i, record) in records.withIndex()) {
            record.copyInto(node, cursor)
            IpodSync.writeUint16BE(node, catalogNodeSize - (i + 1) * 2, cursor)
            cursor += record.size
        }
        IpodSync.writeUint16BE(node, catalogNodeSize - (records.size + 1) * 2, cursor)
        IpodSync.writeUint16BE(node, 10, records.size)
    }

    private fun readVolumeBytes(size: Int, volumePosition: Long): ByteArray {
        // reads whole device blocks and cuts the wanted bytes out
        val firstBlock = volumePosition / blockSize
        val numBlocks = ((size + volumePosition - 1) / blockSize - firstBlock + 1).toInt()
        val buffer = ByteArray(numBlocks * blockSize)
        device.readAt(firstBlock, buffer, numBlocks, 0)
        val start = (volumePosition - firstBlock * blockSize).toInt()
        return buffer.copyOfRange(start, start + size)
    }

    /**
     * The records a node holds (descriptor excluded), each one as it stands in the node itself,
     * key length prefix included.
     */
    private fun splitRecords(node: ByteArray): ArrayList<ByteArray> {
        val offsets = readNodeOffsets(node)
        return (0 until offsets.size - 1).mapTo(ArrayList()) { node.copyOfRange(offsets[it], offsets[it + 1]) }
    }

    /**
     * Frees an emptied node: unlinks it from its siblings, clears its bit in the map and removes the
     * parent's index record pointing to it, freeing the parent in turn if it empties.
     */
    private fun freeNode(rightNode: ByteArray, node: Int, level: Int) {
        val header = readNode(node)
        val forward = IpodSync.readUint32BE(0, header).toInt()
        val backward = IpodSync.readUint32BE(4, header).toInt()
        if (backward != 0) { IpodSync.writeUint32BE(forward.toLong(), 0, readNode(backward)); dirtyNodes.add(backward) }
        if (forward != 0) { IpodSync.writeUint32BE(backward.toLong(), 4, readNode(forward)); dirtyNodes.add(forward) }
        if (header[8] == 0xFF.toByte()) { // FF: leaf
            if (firstLeafNode == node) firstLeafNode = forward
            if (lastLeafNode == node) lastLeafNode = backward
        }
        if (node == catalogRoot) throw IOException("The catalog would be empty")
        val parentPath = findPath(level + 1, rightNode)
        val parent = parentPath.last()

        // clear the node's bit in the map
        var mapBase = 0
        var mapHit: Pair<IntArray, Int>? = null
        for (entry in mapNodes) {
            val mapEnd = entry[2] * 8 + mapBase
            if (node < mapEnd) {
                mapHit = entry to node - mapBase
                break
            }
            mapBase = mapEnd
        }
        if (mapHit == null) throw IOException("Node outside the map")
        val mapEntry = mapHit.first
        val bit = mapHit.second
        val mapNodeBytes = readNode(mapEntry[0])
        val mapOffset = bit / 8 + mapEntry[1]
        mapNodeBytes[mapOffset] = (mapNodeBytes[mapOffset].toInt() and (0x80 ushr bit % 8).inv()).toByte()
        dirtyNodes.add(mapEntry[0])
        freeNodeCount += 1

        // the freed node is written out zeroed
        nodeCache[node] = ByteArray(catalogNodeSize)
        dirtyNodes.add(node)

        // drop the parent's index record that points to the node
        val parentRecords = splitRecords(readNode(parent))
        val intoParentIndex = parentRecords.indexOfFirst { IpodSync.readUint32BE(IpodSync.readUint16BE(0, it) + 2, it).toInt() == node }
        if (intoParentIndex < 0) throw IOException("Catalog index out of step")
        val oldKey = recordKey(parentRecords[0])
        parentRecords.removeAt(intoParentIndex)
        if (parentRecords.isEmpty()) freeNode(oldKey, parent, level + 1)
        else rebalanceNode(parent, parentRecords, level + 1, oldKey)
    }

    /** Replaces the key of the parent's index record that points to a node. */
    private fun updateRecord(rightNode: ByteArray, node: Int, level: Int, keyData: ByteArray) {
        val parentPath = findPath(level, rightNode)
        val parent = parentPath.last()
        val parentRecords = splitRecords(readNode(parent))
        val intoParentIndex = parentRecords.indexOfFirst { IpodSync.readUint32BE(IpodSync.readUint16BE(0, it) + 2, it).toInt() == node }
        if (intoParentIndex < 0) throw IOException("Catalog index out of step")
        val oldKey = recordKey(parentRecords[0])
        parentRecords[intoParentIndex] = prefixNodeId(node, keyData)
        rebalanceNode(parent, parentRecords, level, oldKey)
    }

    /** Replaces the data of a leaf record with data of the same size, keeping its key. */
    private fun replaceRecord(rightNode: ByteArray, newData: ByteArray) {
        val path = findPath(1, rightNode)
        val node = path.last()
        val records = splitRecords(readNode(node))
        val index = records.indexOfFirst { compareKeys(recordKey(it), rightNode) == 0 }
        if (index < 0) throw IOException("Not in the catalog")
        val oldKey = recordKey(records[index])
        if (recordData(records[index]).size != newData.size) throw IOException("Record size changed")
        records[index] = oldKey + newData
        rebalanceNode(node, records, 1, recordKey(records[0]))
    }

    /**
     * Writes records back into a node, splitting it in two when they do not fit, and keeps the
     * parent's index records up to date; a split root gets a new root above it.
     */
    private fun rebalanceNode(node: Int, records: ArrayList<ByteArray>, level: Int, oldKey: ByteArray?) {
        val nodeBytes = readNode(node)
        if (fitsInNode(records)) {
            writeNodeRecords(records, nodeBytes)
            dirtyNodes.add(node)
            // the parent's index key is the node's first key
            if (oldKey != null && node != catalogRoot && compareKeys(oldKey, recordKey(records[0])) != 0) {
                updateRecord(oldKey, node, level + 1, recordKey(records[0]))
            }
            return
        }
        val totalSize = records.sumOf { it.size }
        var splitIndex = 1; var leftSize = 0
        while (splitIndex < records.size - 1 && leftSize + records[splitIndex - 1].size < totalSize / 2) leftSize += records[splitIndex++ - 1].size
        val leftRecords = records.subList(0, splitIndex); val rightRecords = records.subList(splitIndex, records.size)
        if (!fitsInNode(leftRecords) || !fitsInNode(rightRecords)) throw IOException("Catalog record too large")
        val newNode = allocateNode()
        val newBytes = ByteArray(catalogNodeSize)
        newBytes[8] = nodeBytes[8]; newBytes[9] = nodeBytes[9]
        // link the new node in after the old one
        val oldForward = IpodSync.readUint32BE(0, nodeBytes).toInt()
        IpodSync.writeUint32BE(oldForward.toLong(), 0, newBytes); IpodSync.writeUint32BE(node.toLong(), 4, newBytes)
        IpodSync.writeUint32BE(newNode.toLong(), 0, nodeBytes)
        if (oldForward != 0) { IpodSync.writeUint32BE(newNode.toLong(), 4, readNode(oldForward)); dirtyNodes.add(oldForward) }
        nodeCache[newNode] = newBytes
        writeNodeRecords(leftRecords, nodeBytes)
        writeNodeRecords(rightRecords, newBytes)
        dirtyNodes.add(node); dirtyNodes.add(newNode)
        if (nodeBytes[8] == 0xFF.toByte() && lastLeafNode == node) lastLeafNode = newNode
        if (oldKey != null && node != catalogRoot && compareKeys(oldKey, recordKey(leftRecords[0])) != 0) {
            updateRecord(oldKey, node, level + 1, recordKey(leftRecords[0]))
        }
        if (node == catalogRoot) {
            val rootNewNumber = allocateNode()
            val rootNew = ByteArray(catalogNodeSize)
            rootNew[8] = 0; rootNew[9] = (level + 1).toByte()
            nodeCache[rootNewNumber] = rootNew
            writeNodeRecords(listOf(prefixNodeId(node, recordKey(leftRecords[0])), prefixNodeId(newNode, recordKey(rightRecords[0]))), rootNew)
            dirtyNodes.add(rootNewNumber)
            catalogRoot = rootNewNumber
            treeDepth += 1
            return
        }
        // add an index record for the new node to the parent
        val rightKey = recordKey(rightRecords[0])
        val parentPath = findPath(level + 1, rightKey)
        val parent = parentPath.last()
        val parentRecords = splitRecords(readNode(parent))
        val parentOldKey = recordKey(parentRecords[0])
        var intoNewKeyIndex = parentRecords.indexOfFirst { compareKeys(recordKey(it), rightKey) > 0 }
        if (intoNewKeyIndex < 0) intoNewKeyIndex = parentRecords.size
        parentRecords.add(intoNewKeyIndex, prefixNodeId(newNode, rightKey))
        rebalanceNode(parent, parentRecords, level + 1, parentOldKey)
    }

    /** Whether a block of the data area is already taken. */
    private fun isBlockUsed(block: Long): Boolean {
        val b = allocationBitmap[(block / 8).toInt()].toInt()
        return b and (0x80 ushr (block % 8).toInt()) != 0
    }

    /** Writes the stream into the given extents, the space after its end filled with zeros. */
    private fun writeFileData(extents: List<LongArray>, size: Long, input: BufferedInputStream) {
        var left = size
        val pieceBlocks = maxOf(1, (1024 * 1024) / allocationBlockSize)
        val piece = ByteArray(pieceBlocks * allocationBlockSize)
        for ((startBlock, blockCount) in extents) {
            var currentBlock = startBlock
            var remaining = blockCount
            while (remaining > 0) {
                val thisBlocks = minOf(remaining, pieceBlocks.toLong()).toInt()
                val thisBytes = thisBlocks * allocationBlockSize
                piece.fill(0, 0, thisBytes)
                var read = 0
                val toRead = minOf(left, thisBytes.toLong()).toInt()
                while (read < toRead) {
                    val count = input.read(piece, read, toRead - read)
                    if (count < 0) throw IOException("The file ended early")
                    read += count
                }
                writeVolumeBytes(volumeOffset + currentBlock * allocationBlockSize, piece, 0, thisBytes)
                currentBlock += thisBlocks
                remaining -= thisBlocks
                left -= read
            }
        }
        if (left > 0) throw IOException("No room written for the whole file")
    }

    /** Writes a file, replacing one of the same name. */
    override fun writeStream(path: String, size: Long, input: BufferedInputStream) {
        val components = path.split('/').filter { it.isNotEmpty() }
        if (components.isEmpty()) throw IOException("No file name")
        val parentId = folderIdFromPath(components.dropLast(1)) ?: throw IOException("No folder for $path")
        val name = Normalizer.normalize(components.last(), Normalizer.Form.NFD)
        beginWrite()

        // a file of the same name is overwritten in place or moved to new blocks
        val existing = findRecord(catalogKey(name, parentId))
        val blockSize = allocationBlockSize
        if (existing != null) {
            val (key, record) = existing
            val oldExtents = parseExtents(record)
            val oldBlocks = IpodSync.readUint32BE(100, record)
            if (oldExtents.sumOf { it[1] } != oldBlocks) throw IOException("A file in more than eight pieces is not replaced")
            val newBlocks = (size + blockSize - 1) / blockSize
            val newRecord = record.copyOf()
            if (newBlocks <= oldBlocks) {
                // overwrite in place, only the logical size changes
                writeFileData(oldExtents, size, input)
                IpodSync.writeUint64BE(size, 88, newRecord)
            } else {
                // the new data does not fit: new blocks are taken and the old ones released
                val newExtents = allocateBlocks(newBlocks)
                writeFileData(newExtents, size, input)
                writeForkHeader(newRecord, size, newBlocks, newExtents)
                for ((start, count) in oldExtents) if (count != 0L) { setBlocksUsed(start, count, false); freeBlocks += count }
            }
            IpodSync.writeUint32BE(IpodSync.macTimestampNow(), 16, newRecord)
            replaceRecord(key, newRecord)
            return
        }

        val numBlocks = (size + blockSize - 1) / blockSize
        val extents = allocateBlocks(numBlocks)
        writeFileData(extents, size, input)

        val fileId = nextCatalogId++
        val now = IpodSync.macTimestampNow()
        val record = ByteArray(248)
        IpodSync.writeUint16BE(record, 0, 2)
        IpodSync.writeUint16BE(record, 2, 0x0002)
        IpodSync.writeUint32BE(fileId, 8, record)
        for (offset in listOf(12, 16, 20, 24)) IpodSync.writeUint32BE(now, offset, record)
        // owner, group and mode are copied from another file of the same folder, found in the
        //   first few leaf nodes; defaults are used if there is none
        var template: ByteArray? = null
        var scanNode = findPath(1, catalogKey("", parentId)).last(); var scanned = 0
        while (scanNode != 0 && scanned < 4) {
            for (sibling in splitRecords(readNode(scanNode))) {
                if (IpodSync.readUint32BE(2, recordKey(sibling)) != parentId) continue
                val siblingRecord = recordData(sibling)
                if (IpodSync.readInt16BE(siblingRecord) != 2) continue
                template = siblingRecord
                break
            }
            if (template != null) break
            scanNode = IpodSync.readUint32BE(0, readNode(scanNode)).toInt(); scanned++
        }
        if (template != null) {
            template.copyInto(record, 32, 32, 80)
        } else {
            IpodSync.writeUint32BE(99, 32, record)
            IpodSync.writeUint32BE(99, 36, record)
            IpodSync.writeUint16BE(record, 42, 0x81A4)
        }
        writeForkHeader(record, size, numBlocks, extents)
        insertRecord(catalogKey(name, parentId) + record)

        // file thread record: the file's id to its parent folder and name
        val threadData = ByteArray(10 + name.length * 2)
        IpodSync.writeUint16BE(threadData, 0, 4)
        IpodSync.writeUint32BE(parentId, 4, threadData)
        IpodSync.writeUint16BE(threadData, 8, name.length)
        for (i in name.indices) IpodSync.writeUint16BE(threadData, 10 + i * 2, name[i].code)
        insertRecord(catalogKey("", fileId) + threadData)

        adjustValence(1, parentId, false)
        fileCount += 1
    }

    /** Removes a file, freeing its blocks; false if there is no such file. */
    override fun containsKey(path: String): Boolean {
        val components = path.split('/').filter { it.isNotEmpty() }
        var existing: Pair<ByteArray, ByteArray>? = null
        if (components.isNotEmpty()) {
            val parentId = folderIdFromPath(components.dropLast(1))
            if (parentId != null) {
                val name = Normalizer.normalize(components.last(), Normalizer.Form.NFD)
                val found = findRecord(catalogKey(name, parentId))
                if (found != null && IpodSync.readInt16BE(found.second) == 2) existing = found
            }
        }
        if (existing == null) return false
        beginWrite()
        val (key, record) = existing
        val fileId = IpodSync.readUint32BE(8, record)
        // files with a resource fork or extended attributes are left alone
        if (IpodSync.readUint32BE(180, record) != 0L) throw IOException("Files with a resource fork are not deleted")
        if (IpodSync.readUint16BE(2, record) and 4 != 0) throw IOException("Files with extended attributes are not deleted")
        val extents = parseExtents(record)
        val freedBlocks = extents.sumOf { it[1] }
        if (freedBlocks != IpodSync.readUint32BE(100, record)) throw IOException("A file in more than eight pieces is not deleted")
        for ((start, count) in extents) {
            if (count == 0L) continue
            setBlocksUsed(start, count, false)
            freeBlocks += count
        }
        removeRecord(key)
        removeRecord(catalogKey("", fileId)) // thread record
        adjustValence(-1, IpodSync.readUint32BE(2, key), false)
        fileCount -= 1
        return true
    }

    /** Creates a folder, if its parent exists and it is not there yet. */
    override fun remove(path: String) {
        val components = path.split('/').filter { it.isNotEmpty() }
        if (components.isEmpty()) return
        if (folderIdFromPath(components) != null) return
        val parentId = folderIdFromPath(components.dropLast(1)) ?: throw IOException("No folder for $path")
        val name = Normalizer.normalize(components.last(), Normalizer.Form.NFD)
        if (findRecord(catalogKey(name, parentId)) != null) throw IOException("A file is in the way of $path")
        beginWrite()
        val folder = folderRecord(parentId).second
        val folderId = nextCatalogId++
        val now = IpodSync.macTimestampNow()
        val record = ByteArray(88)
        IpodSync.writeUint16BE(record, 0, 1)
        IpodSync.writeUint16BE(record, 2, IpodSync.readUint16BE(2, folder) and 0x10)
        IpodSync.writeUint32BE(folderId, 8, record)
        for (offset in listOf(12, 16, 20, 24)) IpodSync.writeUint32BE(now, offset, record)
        folder.copyInto(record, 32, 32, 48) // permissions of the parent folder
        insertRecord(catalogKey(name, parentId) + record)
        val threadData = ByteArray(10 + name.length * 2)
        IpodSync.writeUint16BE(threadData, 0, 3)
        IpodSync.writeUint32BE(parentId, 4, threadData)
        IpodSync.writeUint16BE(threadData, 8, name.length)
        for (i in name.indices) IpodSync.writeUint16BE(threadData, 10 + i * 2, name[i].code)
        insertRecord(catalogKey("", folderId) + threadData)
        adjustValence(1, parentId, true)
        folderCount += 1
    }

    /** Writes the changed catalog nodes, the bitmap and the volume headers, and marks the volume cleanly unmounted. */
    override fun commit() {
        if (!open) return
        committing = true

        // the catalog header node and every changed node
        val nodeCat0 = readNode(0)
        IpodSync.writeUint16BE(nodeCat0, 14, treeDepth); IpodSync.writeUint32BE(catalogRoot.toLong(), 16, nodeCat0); IpodSync.writeUint32BE(recordCount, 20, nodeCat0)
        IpodSync.writeUint32BE(firstLeafNode.toLong(), 24, nodeCat0); IpodSync.writeUint32BE(lastLeafNode.toLong(), 28, nodeCat0); IpodSync.writeUint32BE(freeNodeCount, 40, nodeCat0)
        dirtyNodes.add(0)
        for (number in dirtyNodes) {
            val nodeBytes = nodeCache.getValue(number)
            writeForkBytes(catalogExtents, number * catalogNodeSize.toLong(), nodeBytes)
        }
        dirtyNodes.clear()
        // the allocation bitmap
        for (blockStart in dirtyBlocks) {
            val slice = allocationBitmap.copyOfRange(blockStart.toInt(), minOf(blockStart + 4096, allocationBitmap.size.toLong()).toInt())
            writeForkBytes(allocationFile, blockStart, slice)
        }
        dirtyBlocks.clear()
        device.flush()

        // the volume header last, and its alternate copy
        IpodSync.writeUint32BE(fileCount, 32, volumeHeader); IpodSync.writeUint32BE(folderCount, 36, volumeHeader); IpodSync.writeUint32BE(freeBlocks, 48, volumeHeader)
        IpodSync.writeUint32BE(nextAllocBlock, 52, volumeHeader); IpodSync.writeUint32BE(nextCatalogId, 64, volumeHeader); IpodSync.writeUint32BE(IpodSync.readUint32BE(68, volumeHeader) + 1, 68, volumeHeader)
        IpodSync.writeUint32BE(IpodSync.macTimestampNow(), 20, volumeHeader)
        // the cleanly unmounted flag is set again
        IpodSync.writeUint32BE(IpodSync.readUint32BE(4, volumeHeader) or 0x100L, 4, volumeHeader)
        writeHeader(volumeOffset + 1024, volumeHeader)
        writeHeader(volumeOffset + volumeSize - 1024, volumeHeader)
        device.flush()
        headerCopy = volumeHeader.copyOf()
        open = false
        committing = false
    }

    // ---------- low level internals ----------

    private fun beginWrite() {
        if (open) return
        // the cleanly unmounted flag is cleared until the commit
        IpodSync.writeUint32BE(IpodSync.readUint32BE(4, volumeHeader) and 0x100L.inv(), 4, volumeHeader)
        if (journaled) IpodSync.writeUint32BE(0x53594931L, 8, volumeHeader)
        writeHeader(volumeOffset + 1024, volumeHeader)
        device.flush()
        open = true
    }

    override fun abort() {
        if (!open || committing) return
        writeHeader(volumeOffset + 1024, headerCopy)
        device.flush()
        open = false
    }

    private fun writeHeader(position: Long, data: ByteArray) = writeVolumeBytes(position, data, 0, data.size)

    /** Adjusts a folder's valence, and its folder count when it keeps one, in its folder record. */
    private fun adjustValence(delta: Int, folderId: Long, isSubfolder: Boolean) {
        val (key, folder) = folderRecord(folderId)
        val model = folder.copyOf()
        IpodSync.writeUint32BE(IpodSync.readUint32BE(4, folder) + delta, 4, model)
        if (isSubfolder && IpodSync.readUint16BE(2, folder) and 0x10 != 0) IpodSync.writeUint32BE(IpodSync.readUint32BE(84, folder) + delta, 84, model)
        IpodSync.writeUint32BE(IpodSync.macTimestampNow(), 16, model)
        replaceRecord(key, model)
    }

    /** Takes a free catalog node from the map, growing the catalog file when none is left. */
    private fun allocateNode(): Int {
        // the map is searched for a free bit below the node limit
        var mapBase = 0
        search@ for (mapEntry in mapNodes) {
            val mapBytes = readNode(mapEntry[0])
            for (i in 0 until mapEntry[2]) {
                val byte = mapBytes[mapEntry[1] + i].toInt() and 0xFF
                if (byte == 0xFF) continue
                for (b in 0 until 8) {
                    val node = MapUtils.bitIndex(i, 8, mapBase, b)
                    if (node >= nodeLimit) break@search
                    val mask = 0x80 ushr b
                    if (byte and mask != 0) continue
                    mapBytes[mapEntry[1] + i] = (byte or mask).toByte()
                    dirtyNodes.add(mapEntry[0]); freeNodeCount -= 1
                    return node
                }
            }
            mapBase += mapEntry[2] * 8
        }
        // no free node: the catalog file grows, at the end of its last extent if the blocks there
        //   are free, else in a free run as a new extent; the new nodes must still fit the map
        var mapSize = 0
        for (mapEntry in mapNodes) mapSize += mapEntry[2]
        val fileLimit = maxOf(IpodSync.readUint32BE(280, volumeHeader), 1024 * 1024L)
        val extentBlocks = maxOf(1, ((catalogNodeSize + allocationBlockSize - 1) / allocationBlockSize).toLong())
        val minExtentBlocks = ((fileLimit + allocationBlockSize - 1) / allocationBlockSize).coerceAtMost(maxOf(extentBlocks, freeBlocks / 4))
        var newExtentBlocks = ((minExtentBlocks + extentBlocks - 1) / extentBlocks) * extentBlocks
        while ((newExtentBlocks * allocationBlockSize) / catalogNodeSize + nodeLimit <= mapSize * 8L && newExtentBlocks <= freeBlocks) {
            val lastExtent = catalogExtents.last()
            val nextBlock = lastExtent[0] + lastExtent[1]
            val newExtents = ArrayList(catalogExtents.map { it.copyOf() })
            var grown = false
            if (nextBlock + newExtentBlocks <= totalBlocks && (nextBlock until nextBlock + newExtentBlocks).all { !isBlockUsed(it) }) {
                newExtents[newExtents.size - 1] = longArrayOf(lastExtent[0], lastExtent[1] + newExtentBlocks)
                setBlocksUsed(nextBlock, newExtentBlocks, true)
                grown = true
            }
            if (!grown) {
                if (newExtents.size == 8) break // a fork takes at most eight extents
                val fittingHoles = findFreeRuns().filter { it[1] >= extentBlocks }
                val hole = fittingHoles.filter { it[1] >= newExtentBlocks }.minByOrNull { it[1] } ?: fittingHoles.maxByOrNull { it[1] } ?: break
                newExtentBlocks = minOf(newExtentBlocks, (hole[1] / extentBlocks) * extentBlocks)
                newExtents.add(longArrayOf(hole[0], newExtentBlocks))
                setBlocksUsed(hole[0], newExtentBlocks, true)
            }
            freeBlocks -= newExtentBlocks
            val newNodes = (newExtentBlocks * allocationBlockSize) / catalogNodeSize
            val firstNewBlock = newExtents.sumOf { it[1] } - newExtentBlocks
            catalogExtents = newExtents
            val zeros = ByteArray(allocationBlockSize)
            for (block in 0 until newExtentBlocks) writeForkBytes(catalogExtents, (firstNewBlock + block) * allocationBlockSize, zeros)
            // the catalog fork in the volume header
            IpodSync.writeUint64BE(newExtents.sumOf { it[1] } * allocationBlockSize.toLong(), 272, volumeHeader); IpodSync.writeUint32BE(newExtents.sumOf { it[1] }, 284, volumeHeader)
            for (i in 0 until 8) { val extent = newExtents.getOrNull(i); IpodSync.writeUint32BE(extent?.get(0) ?: 0L, 288 + i * 8, volumeHeader); IpodSync.writeUint32BE(extent?.get(1) ?: 0L, 292 + i * 8, volumeHeader) }
            nodeLimit += newNodes; freeNodeCount += newNodes
            val catalogNode0 = readNode(0)
            IpodSync.writeUint32BE(nodeLimit, 36, catalogNode0)
            dirtyNodes.add(0)
            return allocateNode()
        }
        throw IOException("The iPod's catalog is full")
    }

    /** Finds blocks for a file: a hole that fits it without splitting if there is, the fewer fragments that fit otherwise. Marks them used. */
    private fun allocateBlocks(numBlocks: Long): List<LongArray> {
        if (numBlocks == 0L) return emptyList()
        if (numBlocks > freeBlocks) throw IOException("Not enough space on the iPod")
        val holes = findFreeRuns()

        // the smallest single free run that holds the whole file
        val found = holes.filter { it[1] >= numBlocks }.minByOrNull { it[1] }
        val result: List<LongArray> = if (found != null) {
            listOf(longArrayOf(found[0], numBlocks))
        } else {
            // else up to eight of the largest runs, in block order
            var remaining = numBlocks
            val fragments = ArrayList<LongArray>()
            for (hole in holes.sortedByDescending { it[1] }) {
                if (remaining == 0L || fragments.size == 8) break
                val take = minOf(remaining, hole[1])
                fragments.add(longArrayOf(hole[0], take)); remaining -= take
            }
            if (remaining > 0) throw IOException("The free space on the iPod is too scattered for this file")
            fragments.sortedBy { it[0] }
        }

        for (extent in result) setBlocksUsed(extent[0], extent[1], true)
        freeBlocks -= numBlocks
        val last = result.last()
        nextAllocBlock = (last[0] + last[1]) % totalBlocks
        return result
    }

    private fun folderIdFromPath(components: List<String>): Long? {
        var id = 2L // the root folder
        for (component in components) {
            val name = Normalizer.normalize(component, Normalizer.Form.NFD)
            val record = findRecord(catalogKey(name, id)) ?: return null
            if (IpodSync.readInt16BE(record.second) != 1) return null // not a folder
            id = IpodSync.readUint32BE(8, record.second)
        }
        return id
    }

    /** The key and record of a folder, found through its thread record. */
    private fun folderRecord(parentId: Long): Pair<ByteArray, ByteArray> {
        val threadRecord = findRecord(catalogKey("", parentId)) ?: throw IOException("Folder thread missing")
        val nameLength = IpodSync.readUint16BE(8, threadRecord.second)
        val name = CharArray(nameLength) { i -> (((threadRecord.second[10 + i * 2].toInt() and 0xFF) shl 8) or (threadRecord.second[11 + i * 2].toInt() and 0xFF)).toChar() }
        return findRecord(catalogKey(String(name), IpodSync.readUint32BE(4, threadRecord.second))) ?: throw IOException("Folder record missing")
    }

    /** The used extents of a special file's fork in the volume header (allocation file or catalog). */
    private fun readForkExtents(offset: Int, name: String): ArrayList<LongArray> {
        val extents = ArrayList<LongArray>()
        for (i in 0 until 8) extents.add(longArrayOf(IpodSync.readUint32BE(offset + 16 + i * 8, volumeHeader), IpodSync.readUint32BE(offset + 20 + i * 8, volumeHeader)))
        val effective = extents.filterTo(ArrayList()) { it[1] > 0 }
        if (effective.sumOf { it[1] } != IpodSync.readUint32BE(offset + 12, volumeHeader)) throw IOException("The $name is in more than eight pieces")
        return effective
    }

    /** Maps an offset in a fork to a position on the volume and the bytes left in that extent. */
    private fun locateBlock(extents: List<LongArray>, offset: Long): Pair<Long, Long> {
        var logical = 0L
        for (extent in extents) {
            val length = extent[1] * allocationBlockSize
            if (offset < logical + length) {
                val position = volumeOffset + extent[0] * allocationBlockSize + (offset - logical)
                return position to logical + length - offset
            }
            logical += length
        }
        throw IOException("Past the end of a fork")
    }

    private fun readForkBytes(size: Int, offset: Long, extents: List<LongArray>): ByteArray {
        val data = ByteArray(size)
        var done = 0
        while (done < size) {
            val (volumePosition, available) = locateBlock(extents, offset + done)
            val chunk = minOf(available, (size - done).toLong()).toInt()
            readVolumeBytes(chunk, volumePosition).copyInto(data, done, 0, chunk)
            done += chunk
        }
        return data
    }

    private fun writeForkBytes(extents: List<LongArray>, offset: Long, data: ByteArray) {
        var done = 0
        while (done < data.size) {
            val (volumePosition, available) = locateBlock(extents, offset + done)
            val chunk = minOf(available, (data.size - done).toLong()).toInt()
            writeVolumeBytes(volumePosition, data, done, chunk)
            done += chunk
        }
    }

    /** Block writes on the volume, with read-modify-write for portions that are not aligned. */
    private fun writeVolumeBytes(volumePosition: Long, data: ByteArray, start: Int, size: Int) {
        if (size == 0) return
        val firstBlock = volumePosition / blockSize
        val numBlocks = ((size + volumePosition - 1) / blockSize - firstBlock + 1).toInt()
        val inBlock = (volumePosition - firstBlock * blockSize).toInt()
        if (inBlock == 0 && size % blockSize == 0) {
            device.writeAt(firstBlock, data.copyOfRange(start, start + size), numBlocks, 0)
            return
        }
        val buffer = ByteArray(numBlocks * blockSize)
        device.readAt(firstBlock, buffer, numBlocks, 0)
        data.copyInto(buffer, inBlock, start, start + size)
        device.writeAt(firstBlock, buffer, numBlocks, 0)
    }

    // ---------- catalog operations ----------

    /** Catalog key of a name in a parent folder, key length prefix included. */
    private fun catalogKey(name: String, parentId: Long): ByteArray {
        val keyLength = 6 + name.length * 2
        val key = ByteArray(2 + keyLength) // keyLen prefix included
        IpodSync.writeUint16BE(key, 0, keyLength)
        IpodSync.writeUint32BE(parentId, 2, key)
        IpodSync.writeUint16BE(key, 6, name.length)
        for (i in name.indices) IpodSync.writeUint16BE(key, 8 + i * 2, name[i].code)
        return key
    }

    /** The key of a record, length prefix included. */
    private fun recordKey(indexRecord: ByteArray): ByteArray = indexRecord.copyOfRange(0, 2 + IpodSync.readUint16BE(0, indexRecord))

    /** Data of a record held by the node, without its key. */
    private fun recordData(indexRecord: ByteArray): ByteArray = indexRecord.copyOfRange(2 + IpodSync.readUint16BE(0, indexRecord), indexRecord.size)

    /** Compares two catalog keys: parent id first, then the name, binary or case-folded as the volume requires. */
    private fun compareKeys(key1: ByteArray, key2: ByteArray): Int {
        val parent1 = IpodSync.readUint32BE(2, key1); val parent2 = IpodSync.readUint32BE(2, key2)
        if (parent1 != parent2) return if (parent1 < parent2) -1 else 1
        val length1 = IpodSync.readUint16BE(6, key1); val length2 = IpodSync.readUint16BE(6, key2)
        if (!caseInsensitive) {
            for (i in 0 until minOf(length1, length2)) {
                val difference = ((key1[8 + i * 2].toInt() and 0xFF) shl 8 or (key1[9 + i * 2].toInt() and 0xFF)) - ((key2[8 + i * 2].toInt() and 0xFF) shl 8 or (key2[9 + i * 2].toInt() and 0xFF))
                if (difference != 0) return difference
            }
            return length1 - length2
        }
        var i1 = 0; var i2 = 0
        while (true) {
            var c1 = 0; var c2 = 0
            while (i1 < length1 && c1 == 0) { c1 = IpodSync.normalizeCodePoint((key1[8 + i1 * 2].toInt() and 0xFF) shl 8 or (key1[9 + i1 * 2].toInt() and 0xFF)); i1++ }
            while (i2 < length2 && c2 == 0) { c2 = IpodSync.normalizeCodePoint((key2[8 + i2 * 2].toInt() and 0xFF) shl 8 or (key2[9 + i2 * 2].toInt() and 0xFF)); i2++ }
            if (c1 != c2) return c1 - c2
            if (c1 == 0) return 0
        }
    }

    /** Key and data of the leaf record matching a key, if present. */
    private fun findRecord(key: ByteArray): Pair<ByteArray, ByteArray>? {
        val node = readNode(findPath(1, key).last())
        val record = splitRecords(node).firstOrNull { compareKeys(recordKey(it), key) == 0 } ?: return null
        return recordKey(record) to recordData(record)
    }

    /** Numbers of the nodes crossed from the root down to a node of the given level, root first. */
    private fun findPath(lookingForDepth: Int, key: ByteArray): ArrayList<Int> {
        val path = ArrayList<Int>()
        var nodeNumber = catalogRoot
        while (true) {
            path.add(nodeNumber)
            val node = readNode(nodeNumber)
            if ((node[9].toInt() and 0xFF) <= lookingForDepth) break
            val records = splitRecords(node)
            var chosen = 0
            for (i in records.indices) { if (compareKeys(recordKey(records[i]), key) <= 0) chosen = i else break }
            val record = records[chosen]
            nodeNumber = IpodSync.readUint32BE(IpodSync.readUint16BE(0, record) + 2, record).toInt()
        }
        return path
    }

    /** Whether the records, their offsets and the node descriptor fit in one node. */
    private fun fitsInNode(records: List<ByteArray>): Boolean = 14 + records.sumOf { it.size } + (records.size + 1) * 2 <= catalogNodeSize

    /** An index record: a key followed by the number of its child node. */
    private fun prefixNodeId(child: Int, key: ByteArray): ByteArray {
        val pointer = ByteArray(4)
        IpodSync.writeUint32BE(child.toLong(), 0, pointer)
        return key + pointer
    }

    /** Inserts a record in the catalog, splitting the leaf node if necessary. */
    private fun insertRecord(newRecord: ByteArray) {
        val key = recordKey(newRecord)
        val path = findPath(1, key)
        val leafNode = path.last()
        val records = splitRecords(readNode(leafNode))
        for (i in records) if (compareKeys(recordKey(i), key) == 0) throw IOException("Already in the catalog")
        val oldMinimumKey = records.firstOrNull()?.let { recordKey(it) }
        var insertAt = records.indexOfFirst { compareKeys(recordKey(it), key) > 0 }
        if (insertAt < 0) insertAt = records.size
        records.add(insertAt, newRecord)
        recordCount += 1
        rebalanceNode(leafNode, records, 1, oldMinimumKey)
    }

    /** Removes a record from the catalog, freeing the leaf if it becomes empty. */
    private fun removeRecord(key: ByteArray) {
        val path = findPath(1, key)
        val leafNode = path.last()
        val records = splitRecords(readNode(leafNode))
        val intoLeaf = records.indexOfFirst { compareKeys(recordKey(it), key) == 0 }
        if (intoLeaf < 0) throw IOException("Not in the catalog")
        val oldMinimumKey = recordKey(records[0])
        records.removeAt(intoLeaf)
        recordCount -= 1
        if (records.isEmpty()) freeNode(oldMinimumKey, leafNode, 1)
        else rebalanceNode(leafNode, records, 1, oldMinimumKey)
    }

    /** The used extents of a file record's data fork. */
    private fun parseExtents(fileRecord: ByteArray): List<LongArray> {
        val data = fileRecord
        val extents = ArrayList<LongArray>()
        for (i in 0 until 8) extents.add(longArrayOf(IpodSync.readUint32BE(104 + i * 8, data), IpodSync.readUint32BE(108 + i * 8, data)))
        return extents.filter { it[1] > 0 }
    }

    /** Writes a file record's data fork: logical size, block count and extents. */
    private fun writeForkHeader(dest: ByteArray, forkSize: Long, forkBlocks: Long, extents: List<LongArray>) {
        dest.fill(0, 88, 88 + 80) // clears the old size and extents
        IpodSync.writeUint64BE(forkSize, 88, dest)
        IpodSync.writeUint32BE(forkBlocks, 100, dest)
        for ((i, extent) in extents.withIndex()) { IpodSync.writeUint32BE(extent[0], 104 + i * 8, dest); IpodSync.writeUint32BE(extent[1], 108 + i * 8, dest) }
    }

    /** Free runs of the allocation bitmap, in block order. */
    private fun findFreeRuns(): ArrayList<LongArray> {
        val holes = ArrayList<LongArray>()
        var block = 0L
        while (block < totalBlocks) {
            if (block % 8 == 0L && allocationBitmap[(block / 8).toInt()] == 0xFF.toByte()) { block += 8; continue }
            if (isBlockUsed(block)) { block += 1; continue }
            val holeStart = block
            while (block < totalBlocks && !isBlockUsed(block)) block += 1
            holes.add(longArrayOf(holeStart, block - holeStart))
        }
        return holes
    }

    companion object {
        /**
         * Reads an eight-byte value, big-endian, or little-endian when the journal header was
         * written byte-swapped.
         */
        private fun readFlexLong(buffer: ByteArray, offset: Int, bigEndian: Boolean): Long {
            if (bigEndian) return IpodSync.readUint64BE(offset, buffer)
            var value = 0L
            for (i in 0 until 8) value = value or ((buffer[offset + i].toLong() and 0xFF) shl i * 8)
            return value
        }
    }
}
