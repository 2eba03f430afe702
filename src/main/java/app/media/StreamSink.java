/*
 * Interface for a sink of named entries that can be tested, removed, or written from a buffered
 * stream of given length; only writeStream declares IOException.
 */
package app.media;

import java.io.BufferedInputStream;
import java.io.IOException;

public interface StreamSink {
    void abort();

    boolean containsKey(String name);

    void remove(String name);

    void writeStream(String name, long length, BufferedInputStream stream) throws IOException;

    void commit();
}
