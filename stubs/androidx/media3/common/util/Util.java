// Stand-in for media3's Util: the static helpers the code calls (two are media3's future lambdas, done with Guava).
package androidx.media3.common.util;

import android.content.Context;
import android.media.AudioManager;
import com.google.common.util.concurrent.Futures;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

public final class Util {
    private Util() {}

    public static int generateAudioSessionIdV21(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null ? -1 : audioManager.generateAudioSessionId();
    }

    /** Runs runnable unless output was cancelled, then completes output with successValue (or the failure). */
    @SuppressWarnings("unchecked")
    public static void a(com.google.common.util.concurrent.l0 output, Runnable runnable, Object successValue) {
        try {
            if (output.isCancelled()) return;
            runnable.run();
            output.set(successValue);
        } catch (Throwable t) {
            output.setException(t);
        }
    }

    /** Once input is done, completes output with transform applied to its value (or with its failure). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void c(com.google.common.util.concurrent.f0_2 input, com.google.common.util.concurrent.l0 output,
                         com.google.common.util.concurrent.r_2 transform) {
        Object value;
        try {
            value = Futures.getDone(input);
        } catch (CancellationException e) {
            output.cancel(false);
            return;
        } catch (ExecutionException e) {
            output.setException(e.getCause() == null ? e : e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            output.setException(e);
            return;
        }
        try {
            output.setFuture(transform.apply(value));
        } catch (Throwable t) {
            output.setException(t);
        }
    }
}
