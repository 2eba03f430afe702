// Stand-in for androidx.media's NotificationCompat.MediaStyle: hands on to android.app.Notification.MediaStyle.
package androidx.media.app;

import android.app.Notification;
import android.support.v4.media.session.MediaSessionCompat;

public final class NotificationCompat {
    private NotificationCompat() {}

    public static class MediaStyle extends androidx.core.app.NotificationCompat.Style {
        private MediaSessionCompat.Token token;
        private int[] compactActions = new int[0];

        public MediaStyle setMediaSession(MediaSessionCompat.Token token) { this.token = token; return this; }

        public MediaStyle setShowActionsInCompactView(int... actions) { compactActions = actions; return this; }

        @Override
        protected Notification.Style toPlatformStyle() {
            Notification.MediaStyle style = new Notification.MediaStyle().setShowActionsInCompactView(compactActions);
            if (token != null) style.setMediaSession(token.platformToken);
            return style;
        }
    }
}
