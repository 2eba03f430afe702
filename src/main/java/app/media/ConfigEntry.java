/*
 * Holds a name, a path and combineMerge, which is true only when the value-8 bit of flags is set;
 * flags 12 gives true and flags 7 gives false.
 */
package app.media;

public final class ConfigEntry {
    public final boolean combineMerge;
    public final String name;
    public final String path;

    public ConfigEntry(String name, String path, int flags) {
        boolean z = (flags & 8) != 0;
        this.name = name;
        this.path = path;
        this.combineMerge = z;
    }
}
