/*
 * Abstract callback that reports progress as a done count out of a total.
 */
package app.media;

public abstract class ProgressListener {
    public abstract void onProgress(long done, long total);
}
