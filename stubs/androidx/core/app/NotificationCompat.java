// Stand-in for androidx.core's NotificationCompat: its Builder hands on to android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public final class NotificationCompat {
    public static final int PRIORITY_MAX = Notification.PRIORITY_MAX;
    public static final int VISIBILITY_PUBLIC = Notification.VISIBILITY_PUBLIC;
    public static final String CATEGORY_ALARM = Notification.CATEGORY_ALARM;

    private NotificationCompat() {}

    /** A notification style; subclasses give the platform style it stands for. */
    public abstract static class Style {
        protected abstract Notification.Style toPlatformStyle();
    }

    public static final class Builder {
        private final Notification.Builder b;
        private boolean silent;

        public Builder(Context context, String channelId) { b = new Notification.Builder(context, channelId); }

        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }
        public Builder setLargeIcon(Bitmap icon) { b.setLargeIcon(icon); return this; }
        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }
        public Builder setDeleteIntent(PendingIntent intent) { b.setDeleteIntent(intent); return this; }
        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) { b.setFullScreenIntent(intent, highPriority); return this; }
        public Builder setVisibility(int visibility) { b.setVisibility(visibility); return this; }
        public Builder setOngoing(boolean ongoing) { b.setOngoing(ongoing); return this; }
        public Builder setOnlyAlertOnce(boolean onlyAlertOnce) { b.setOnlyAlertOnce(onlyAlertOnce); return this; }
        public Builder setSilent(boolean silent) { this.silent = silent; return this; }
        public Builder setCategory(String category) { b.setCategory(category); return this; }
        @SuppressWarnings("deprecation")
        public Builder setPriority(int priority) { b.setPriority(priority); return this; }
        @SuppressWarnings("deprecation")
        public Builder setSound(Uri sound, int streamType) { b.setSound(sound, streamType); return this; }
        @SuppressWarnings("deprecation")
        public Builder addAction(int icon, CharSequence title, PendingIntent intent) { b.addAction(icon, title, intent); return this; }
        public Builder setStyle(Style style) { b.setStyle(style.toPlatformStyle()); return this; }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification n = b.build();
            // Silence here only clears sound, vibration and their defaults on the built
            // notification; androidx's builder also puts it in its silent group with summary-only
            // alerts on Android 8 and later, where the channel decides the sound.
            if (silent) {
                n.sound = null;
                n.vibrate = null;
                n.defaults &= ~(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }
            return n;
        }
    }
}
