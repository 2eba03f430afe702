// Stand-in for the short-named class of platform API calls the code uses to make the alarm's notification channels.
package okio;

import android.app.NotificationChannel;
import android.app.NotificationManager;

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
}
