/*
 * Read access to a store of named entries. Implementers supply lookup, listing, opening, ranged
 * reads and sizes. The defaults route open and openStream to openFile, list to listFiles, readFile
 * to ArchiveFilesKt.readFileFrom, and freeSpace to getTotalSize.
 */
package app.media;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface ArchiveSource {
    String getName();

    long getCapacity();

    default byte[] readFile(String path) throws IOException { return ArchiveFilesKt.readFileFrom(this, path); }

    default InputStream open(TrackEntry entry) { return openFile(entry); }

    default InputStream openStream(TrackEntry entry) { return openFile(entry); }

    long getTotalSize();

    default List<TrackEntry> list(String path) { return listFiles(path); }

    int readInto(TrackEntry entry, long offset, byte[] buffer, int start, int length) throws IOException;

    TrackEntry lookup(String path);

    InputStream openFile(TrackEntry entry);

    List<TrackEntry> listFiles(String path);

    default long freeSpace() { return getTotalSize(); }
}
