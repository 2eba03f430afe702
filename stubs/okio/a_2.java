// Stand-in for the short-named class of platform API calls the code uses: the alarm's notification channels and a window snapshot.
package okio;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Window;

public final class a_2 {
    private a_2() {}

    /** The ringing channel, which the service's own sound plays over. */
    public static NotificationChannel C(CharSequence name) {
        return new NotificationChannel("alarm_ringing", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** The backup channel for a ring the service could not start. */
    public static NotificationChannel D(CharSequence name) {
        return new NotificationChannel("alarm_missed", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /** Silences a channel: the ringing service plays the sound. */
    public static void A(NotificationChannel channel) { channel.setSound(null, null); }

    /** Copies the window's pixels into [bitmap]; [listener] hears the result on [handler]. */
    public static void s(Window window, Bitmap bitmap, PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
        PixelCopy.request(window, bitmap, listener, handler);
    }
}
