package app.media;

import java.io.IOException;

/**
 * Reads and writes report failure through IOException. close declares no checked exception.
 */
public interface StreamCodec {
	public void readInts(int count, int[] into) throws IOException;
	public void write(AudioTags tags) throws IOException;
	public void close();
}
