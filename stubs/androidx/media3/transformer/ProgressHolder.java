// Stand-in for media3's ProgressHolder: the percent a transformer reports.
package androidx.media3.transformer;

public final class ProgressHolder {
    public int progress;
}
