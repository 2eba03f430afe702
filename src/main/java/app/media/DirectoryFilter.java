/*
 * Accepts only files for which isDirectory() returns true, so listings keep just directories.
 */
package app.media;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
