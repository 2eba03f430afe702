/*
 * Abstract closeable reader of audio samples. Subclasses report buffer size, channel count,
 * duration, sample rate and tags, and readSamples returns a float array per call or throws
 * IOException.
 */
package app.media;

import java.io.Closeable;
import java.io.IOException;

public abstract class SampleReader implements Closeable, SampleReaderFigures {
    public long position;

    public abstract int getBufferSize();
    public abstract int getChannelCount();

    public abstract long getDurationUs();

    public abstract AudioTags getFormat();

    public abstract int getSampleRate();

    public abstract float[] readSamples() throws IOException;
}
