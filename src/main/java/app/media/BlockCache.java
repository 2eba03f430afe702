/*
 * Puts a block cache in front of another RandomAccessBuffer, keeping whole blocks of sectors in an
 * access-ordered map that is trimmed to about 48 MiB. Only sectors inside the extents ranges use
 * the cache: writeAt copies them out of cached blocks, loading missing ones through loadBlock, and
 * sends every other run straight to the wrapped buffer. readAt drops every cached block its range
 * touches before forwarding, so the next cached access reloads those blocks. readAt and writeAt
 * are synchronized on the instance. Wherever the code adds or removes a block, it adjusts
 * cachedBytes by that array's length.
 */
package app.media;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BlockCache implements RandomAccessBuffer {
    public final int blockSize;
    public final RandomAccessBuffer disk;
    /**
     * Access order is on, so get and put move an entry to the end, and iteration starts at the
     * least recently used block.
     */
    public final LinkedHashMap blocks = new LinkedHashMap(256, 0.75f, true);
    public long cachedBytes = 0;
    public Object extents = a7.z_2.d;

    public BlockCache(RandomAccessBuffer usbBlockDevice) {
        this.disk = usbBlockDevice;
        // Sectors per block, for blocks near 64 KiB: 512-byte sectors give 128, and sectors over
        // 65536 bytes give 0, which is raised to 1.
        this.blockSize = Math.max(1, 65536 / usbBlockDevice.getBufferSize());
    }

    /**
     * True when some element of extents has d <= sector <= e, with both bounds inclusive; an empty
     * collection gives false.
     */
    public final boolean inExtents(long sector) {
        Object collection = this.extents;
        if (collection == null || !((Collection) collection).isEmpty()) {
            for (Object element : (Iterable) collection) {
                r7.e_2 range = (r7.g_2) element;
                long first = range.d;
                long last = range.e;
                if (sector <= last && first <= sector) {
                    return true;
                }
            }
        }
        return false;
    }

    public final byte[] loadBlock(long blockIndex) throws IOException {
        long sectorsPerBlock = this.blockSize;
        long firstSector = blockIndex * sectorsPerBlock;
        // The last block may be short: with 1000 sectors and 128 per block, block 7 starts at 896
        // and gets min(128, 104) = 104 sectors, while block 8 starts at 1024, gets a negative
        // count and throws.
        int sectorCount = (int) Math.min(sectorsPerBlock, this.disk.getLength() - firstSector);
        if (sectorCount <= 0) {
            throw new IOException("Read past the end of the disk");
        }
        byte[] data = new byte[this.disk.getBufferSize() * sectorCount];
        this.disk.writeAt(firstSector, data, sectorCount, 0);
        this.blocks.put(Long.valueOf(blockIndex), data);
        this.cachedBytes += data.length;
        // Evict least recently used blocks once the cache exceeds 48 MiB
        Iterator entries = this.blocks.entrySet().iterator();
        // The block just loaded is last in order, so it is evicted only after every older block
        // has gone.
        while (this.cachedBytes > 50331648 && entries.hasNext()) {
            this.cachedBytes -= ((byte[]) ((Map.Entry) entries.next()).getValue()).length;
            entries.remove();
        }
        return data;
    }

    @Override
    public final int getBufferSize() {
        return this.disk.getBufferSize();
    }

    @Override
    public final long getLength() {
        return this.disk.getLength();
    }

    /**
     * Example: sector 250 with count 10 and 128 sectors per block drops blocks 1 and 2, then
     * forwards the whole call. A count of zero or less drops nothing but is still forwarded.
     */
    @Override
    public final synchronized void readAt(long sector, byte[] buffer, int count, int offset) {
        if (count > 0) {
            long sectorsPerBlock = this.blockSize;
            long firstBlock = sector / sectorsPerBlock;
            long lastBlock = ((sector + count) - 1) / sectorsPerBlock;
            if (firstBlock <= lastBlock) {
                while (true) {
                    byte[] cached = (byte[]) this.blocks.remove(Long.valueOf(firstBlock));
                    if (cached != null) {
                        this.cachedBytes -= cached.length;
                    }
                    if (firstBlock == lastBlock) {
                        break;
                    } else {
                        firstBlock++;
                    }
                }
            }
        }
        this.disk.readAt(sector, buffer, count, offset);
    }

    /**
     * Splits the range into runs that stay within one block and share one inExtents result. For
     * example, sectors 126 to 130, all in extents, become 126 to 127 of block 0 and then 128 to
     * 130 of block 1.
     */
    @Override
    public final synchronized void writeAt(long sector, byte[] buffer, int count, int offset) {
        try {
            int done = 0;
            while (done < count) {
                long current = sector + done;
                long blockIndex = current / this.blockSize;
                boolean cachedRange = inExtents(current);
                long end = current + 1;
                long blockEnd = (blockIndex + 1) * this.blockSize;
                while (end < count + sector && end < blockEnd && inExtents(end) == cachedRange) {
                    end++;
                }
                int run = (int) (end - current);
                if (!cachedRange) {
                    RandomAccessBuffer usbBlockDevice = this.disk;
                    // The byte offset grows by done sectors times the sector size, so each run
                    // lines up with its own part of buffer.
                    usbBlockDevice.writeAt(current, buffer, run, (done * usbBlockDevice.getBufferSize()) + offset);
                } else {
                    byte[] cached = (byte[]) this.blocks.get(Long.valueOf(blockIndex));
                    if (cached == null) {
                        cached = loadBlock(blockIndex);
                    }
                    int startInBlock = (int) (current - (this.blockSize * blockIndex));
                    int sectorSize = this.disk.getBufferSize();
                    if (cached.length < (startInBlock + run) * sectorSize) {
                        throw new IOException("Read past the end of the disk");
                    }
                    System.arraycopy(cached, startInBlock * sectorSize, buffer, (done * sectorSize) + offset, run * sectorSize);
                }
                done += run;
            }
        } catch (Throwable th) {
            // The method declares no checked exceptions, so an IOException from loadBlock or from
            // the length check is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void flush() {
        this.disk.flush();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
