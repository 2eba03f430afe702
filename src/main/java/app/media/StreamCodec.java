package app.media;

import java.io.IOException;

/**
 * Reads and writes report failure through IOException. close declares no checked exception.
 */
public interface StreamCodec {
	public void readInts(int count, int[] into) throws IOException;
	/** The name the PCM writer calls readInts by. */
	default void writeInts(int count, int[] from) throws IOException {
		readInts(count, from);
	}
	public void write(AudioTags tags) throws IOException;
	public void close();
}
