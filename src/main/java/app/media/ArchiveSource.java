package app.media;

import java.io.IOException;
import java.util.List;

/**
 * Access to an archive by path or by ArchiveEntry.
 */
public interface ArchiveSource {
    String name();

    long capacity();

    byte[] readFile(String path) throws IOException;

    EntryReader open(ArchiveEntry entry);

    long available();

    List list(String path);

    int read(ArchiveEntry entry, long offset, byte[] buffer, int start, int length) throws IOException;

    ArchiveEntry lookup(String path);
}
