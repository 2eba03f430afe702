package app.media;

// Positional byte buffer interface: reads and writes at arbitrary offsets.
public
interface RandomAccessBuffer {
	public
	long getLength();
	/**
	 * offset is a long position in the buffer; off and len pick the array slice.
	 */
	public
	void writeAt (long offset, byte[] data, int off, int len);
	public
	void readAt (long offset, byte[] buf, int off, int len);
	public
	int getBufferSize();
	public
	void flush();
	/** The disk's size in sectors. */
	default long length() { return getLength(); }
	default long blockCount() { return getLength(); }
	default int blockSize() { return getBufferSize(); }
}
