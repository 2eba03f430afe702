// Stand-in for the short-named class the code uses as the base of the window-insets controllers (N/Y: light status bars)
// and for static helpers: Kotlin's Result/closeFinally helpers, ContextCompat's calls and Compose's vertical scroll.
package android.support.v4.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;
import java.io.Closeable;

public abstract class b_2 {
    /** Whether the status bars use dark icons for a light background. */
    public abstract boolean N();

    /** Sets whether the status bars use dark icons for a light background. */
    public abstract void Y(boolean light);

    /** Rethrows the failure held by a Result value; anything else passes. */
    public static void h0(Object result) { kotlin.ResultKt.throwOnFailure(result); }

    /** A Result failure value holding the exception. */
    public static Object z(Throwable exception) { return kotlin.ResultKt.createFailure(exception); }

    /** Closes the resource after a block ended with cause (null when it ended normally). */
    public static void x(Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }

    /** Registers a receiver for broadcasts from this app and the system only. */
    public static Intent V(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static int v(Context context, String permission) { return ContextCompat.checkSelfPermission(context, permission); }

    public static void g0(Context context, Intent intent) { ContextCompat.startForegroundService(context, intent); }

    /** rememberScrollState() in the composer the code passes. */
    public static androidx.compose.foundation.ScrollState W(androidx.compose.runtime.Composer composer) { return ScrollHelpers.rememberScroll(composer); }

    /** Modifier.verticalScroll(state). */
    public static c1.q_2 i0(Object modifier, androidx.compose.foundation.ScrollState state) { return ScrollHelpers.verticalScroll(modifier, state); }
}
