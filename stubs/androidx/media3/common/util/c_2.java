// Stand-in for the short-named class of platform API calls the code uses (notification channels, view invalidation).
package androidx.media3.common.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewParent;

public final class c_2 {
    private c_2() {}

    public static void B(ViewParent parent, View child, View target) { parent.onDescendantInvalidated(child, target); }

    /** Marks the start of a channel set-up; nothing to do on this platform level. */
    public static void s() {}

    public static void w(NotificationManager manager, NotificationChannel channel) { manager.createNotificationChannel(channel); }
}
