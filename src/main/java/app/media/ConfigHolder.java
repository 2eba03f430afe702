/*
 * Holds one FileSystemAdapter, set at construction and never reassigned.
 */
package app.media;

public final class ConfigHolder {
    public final FileSystemAdapter adapter;

    public ConfigHolder(FileSystemAdapter adapter) {
        this.adapter = adapter;
    }
}
