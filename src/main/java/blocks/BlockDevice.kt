package blocks

import app.media.RandomAccessBuffer

/** The disk under the name the USB session uses; it serves both volume readers. */
class BlockDevice(source: RandomAccessBuffer) : app.media.storage.BlockDevice(source)
