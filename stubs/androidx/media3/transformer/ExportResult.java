// Stand-in for media3's ExportResult: what a transformer reports for its output.
package androidx.media3.transformer;

public final class ExportResult {
    public long fileSizeBytes;
}
