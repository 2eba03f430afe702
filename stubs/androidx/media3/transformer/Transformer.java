// Stand-in for media3's Transformer: no re-encoding; start() copies the composition's input to the output path on a
// background thread and reports the result (onCompleted / onError) on the calling thread's looper.
package androidx.media3.transformer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Transformer {
    public static final int PROGRESS_STATE_NOT_STARTED = 0;
    public static final int PROGRESS_STATE_AVAILABLE = 2;

    public interface Listener {
        default void onCompleted(Composition composition, ExportResult exportResult) {}
        default void onError(Composition composition, ExportResult exportResult, ExportException exportException) {}
    }

    private final Builder builder;
    private volatile int progress = -1;
    private volatile Thread worker;

    private Transformer(Builder builder) { this.builder = builder; }

    /**
     * A second start while a copy runs starts another thread; media3 throws IllegalStateException
     * when an export is already in progress.
     */
    public void start(Composition composition, String path) {
        Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        progress = 0;
        worker = new Thread(() -> {
            ExportResult result = new ExportResult();
            // Only the first item of the first sequence is read; effects, MIME types and encoder
            // settings are all ignored.
            Uri uri = composition.sequences.get(0).editedMediaItems.get(0).mediaItem.localConfiguration.uri;
            try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                    ? new java.io.FileInputStream(uri.getPath())
                    : builder.context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(path)) {
                if (in == null) throw new java.io.FileNotFoundException(uri.toString());
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (Thread.currentThread().isInterrupted()) throw new InterruptedException();
                    out.write(buf, 0, n);
                    result.fileSizeBytes += n;
                }
                progress = 100;
                handler.post(() -> { for (Listener l : builder.listeners) l.onCompleted(composition, result); });
            } catch (Exception e) {
                ExportException ex = new ExportException(e.toString(), e, ExportException.ERROR_CODE_IO_UNSPECIFIED);
                handler.post(() -> { for (Listener l : builder.listeners) l.onError(composition, result, ex); });
            }
        }, "transformer");
        worker.start();
    }

    /** Puts the progress in percent into holder; returns PROGRESS_STATE_AVAILABLE once started. */
    public int getProgress(ProgressHolder holder) {
        // Keeps reporting AVAILABLE after completion or error; media3 returns NOT_STARTED when no
        // export is running.
        if (progress < 0) return PROGRESS_STATE_NOT_STARTED;
        holder.progress = progress;
        return PROGRESS_STATE_AVAILABLE;
    }

    /**
     * Cancelling reaches listeners here as onError with the I/O error code; media3's cancel
     * reports nothing to them.
     */
    public void cancel() {
        Thread t = worker;
        if (t != null) t.interrupt();
    }

    public static final class Builder {
        final Context context;
        final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
        String videoMimeType;
        String audioMimeType;
        Codec.EncoderFactory encoderFactory;

        public Builder(Context context) { this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context; }

        public Builder setVideoMimeType(String mime) { videoMimeType = mime; return this; }
        public Builder setAudioMimeType(String mime) { audioMimeType = mime; return this; }
        public Builder setEncoderFactory(Codec.EncoderFactory factory) { encoderFactory = factory; return this; }
        public Builder addListener(Listener listener) { listeners.add(listener); return this; }
        public Transformer build() { return new Transformer(this); }
    }
}
