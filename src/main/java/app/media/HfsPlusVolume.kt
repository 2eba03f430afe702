/*
 * Reads an HFS+ volume from a block device. The constructor parses the volume header 1024 bytes
 * into the partition, keeps the block size and counts, then walks the extents B-tree before the
 * catalog B-tree, passing each leaf record to a SampleTableReader. addEntry fills the maps that
 * lookup and listFiles query, starting from entry 2. readInto maps a file byte offset onto disk
 * reads across the entry's extents plus any overflow extents stored under its id.
 */
package app.media

import storage.BlockDevice
import java.io.IOException
import java.text.Normalizer

/** Minimal HFS+ volume reader. */
class HfsPlusVolume(private val device: BlockDevice, private val partitionOffset: Long) : ArchiveSource {

  private val blockSize: Int
  private val totalBlocks: Long
  private val freeBlocks: Long
  private val volumeName: String

  val overflowExtents = HashMap<Int, MutableList<TimeRange>>()
  val entriesById = HashMap<Int, TrackEntry>()
  val childrenByParent = HashMap<Int, MutableList<TrackEntry>>()

  override fun getName() = volumeName
  override fun getTotalSize() = freeBlocks * blockSize
  override fun getCapacity() = totalBlocks * blockSize

  /**
   * A missing path or an entry whose enabled flag is false yields an empty list.
   */
  override fun listFiles(path: String): List<TrackEntry> = (lookup(path)?.takeIf { it.enabled })?.let { childrenByParent[it.id] } ?: emptyList()

  override fun openFile(entry: TrackEntry): SourceInputStream = SourceInputStream(this, entry)

  @Throws(IOException::class)
  override fun readInto(entry: TrackEntry, offset: Long, buf: ByteArray, off: Int, len: Int): Int {
    // entry.startTime acts as the file's byte length here: reads at or past it return 0, and
    // longer requests are cut short.
    val remaining = entry.startTime - offset
    if (remaining <= 0) return 0
    val wanted = minOf(remaining, len.toLong()).toInt()
    var destination = off
    var accumulated = 0
    var blockCursor = 0L
    for (extent in (entry.samples as List<TimeRange>) + (overflowExtents[entry.id] ?: emptyList())) {
      val size = extent.end
      val rangeStart = 0L + blockCursor * blockSize
      val rangeEnd = rangeStart + size * blockSize
      // With blockSize 4096, extents (100, 2 blocks) and (500, 3 blocks), offset 10000 and wanted
      // 5000, the first extent covers bytes 0 to 8192 and is skipped. The second covers 8192 to
      // 20480, so 5000 bytes are read at partitionOffset + 500*4096 + 1808.
      if (offset + accumulated < rangeEnd && offset + accumulated >= rangeStart) {
        val copyLen = minOf(rangeEnd - (offset + accumulated), wanted.toLong() - accumulated).toInt()
        val diskOffset = partitionOffset + extent.start * blockSize + (offset + accumulated - rangeStart)
        device.readFully(diskOffset, buf, destination, copyLen)
        destination += copyLen
        accumulated += copyLen
        if (accumulated == wanted) break
      }
      blockCursor += extent.end
    }
    if (accumulated < wanted) throw IOException("File extends past its extents")
    return accumulated
  }

  fun walkCatalog(fork: SeekSnapshot, handle: Function3<ByteArray, Int, Int, Unit>) {
    val file = fork.position; val size = fork.chapters
    if (file == 0L) return

    val extent = TrackEntry(fork.index, 0, "", false, file, 0L, size)
    // Node 0 is the header node; its first 512 bytes give the node size at offset 32 and the first
    // leaf index at offset 24.
    val node = ByteArray(512); readInto(extent, 0L, node, 0, 512)
    val nodeSize = u16BE(32, node)
    if (nodeSize < 14) throw IOException("Invalid B-tree node size")

    // Follow the leaf chain starting at the first leaf node named in the header node
    var idx = u32BE(24, node)
    var walked = 0
    // The node cap stops a cyclic leaf chain; each node's offset 0 names the next leaf, and 0 ends
    // the chain.
    while (idx != 0L && walked < 10_000_000) {
      val extent = TrackEntry(fork.index, 0, "", false, fork.position, 0L, size)
      val node = ByteArray(nodeSize); readInto(extent, idx * nodeSize, node, 0, nodeSize)
      if (node[8] != (-1).toByte()) throw IOException("Expected a leaf node")
      val recordCount = u16BE(10, node)
      if (14 + 2 * (recordCount + 1) > nodeSize) throw IOException("Invalid B-tree record count")
      for (j in 0 until recordCount) {
        // Record offsets are stored backwards from the end of the node
        val start = u16BE(nodeSize - 2 * (j + 1), node)
        val end = u16BE(nodeSize - 2 * (j + 2), node)
        // Record j ends where record j+1 starts, and the last end is the free-space offset. Each
        // record must therefore lie between the 14-byte node descriptor and the offset table.
        if (start < 14 || end < start || end > nodeSize - 2 * (recordCount + 1)) {
          throw IOException("Invalid B-tree record offset")
        }
        handle(node, start, end)
      }
      idx = u32BE(0, node); walked++
    }
  }

  fun addEntry(entry: TrackEntry) {
    entriesById[entry.id] = entry
    // Entry 2 is the lookup root and is kept out of every child list; other entries are filed
    // under their version value as parent id.
    if (entry.id != 2) childrenByParent.getOrPut(entry.version) { mutableListOf() }.add(entry)
  }

  override fun lookup(path: String): TrackEntry? {
    var current = entriesById[2] ?: return null
    for (part in path.split('/').filter { it.isNotEmpty() }) {
      val target = Normalizer.normalize(part, Normalizer.Form.NFC).lowercase()
      current = childrenByParent[current.id].orEmpty().firstOrNull {
        Normalizer.normalize(it.name, Normalizer.Form.NFC).lowercase() == target
      } ?: return null
    }
    return current
  }

  companion object {
    val bootHeader = byteArrayOf(0, 'S'.code.toByte(), 'F'.code.toByte(), 'H'.code.toByte(), 0, 0, 0xAA.toByte(), 0x11.toByte(),
      0xAA.toByte(), 0x11.toByte(), 0, 0x30, 'e'.code.toByte(), 'C'.code.toByte(), 0xEC.toByte(), 0xAC.toByte())

    fun readFork(bytes: ByteArray, offset: Int, index: Int): SeekSnapshot {
      // Eight start/count pairs begin at offset 16, and pairs with a zero count are dropped.
      val extents = (0 until 8).map { i -> TimeRange(u32BE(offset + 16 + 8 * i, bytes), u32BE(offset + 20 + 8 * i, bytes)) }
        .filter { it.end > 0 }
      return SeekSnapshot(index, u64BE(offset, bytes), u32BE(offset + 12, bytes), ArrayList(extents))
    }
  }

  init {
    val header = device.read(512, partitionOffset + 1024)
    val type = u16BE(0, header)
    if (type != 0x482B && type != 0x4858) throw IOException("Not an HFS+ volume")

    blockSize = u32BE(40, header).toInt(); totalBlocks = u32BE(44, header); freeBlocks = u32BE(48, header)
    val extents = readFork(header, 192, 3)
    val catalog = readFork(header, 272, 4)
    val forks = listOf(readFork(header, 112, 6), extents, catalog, readFork(header, 352, 8))
    val forkTask = u7.TwoValueStep(this, forks, 4)
    forkTask.invoke()

    walkCatalog(extents, SampleTableReader(this, 1))
    forkTask.invoke()

    walkCatalog(catalog, SampleTableReader(this, 0))
    // The name is read only after the catalog walk, and it is empty when no entry 2 exists.
    volumeName = entriesById[2]?.name.orEmpty()
  }
}
