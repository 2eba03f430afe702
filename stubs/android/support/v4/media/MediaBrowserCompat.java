// Stand-in for the support library's MediaBrowserCompat: its MediaItem (a browsable or playable description).
package android.support.v4.media;

import android.media.MediaDescription;

public final class MediaBrowserCompat {
    private MediaBrowserCompat() {}

    public static final class MediaItem {
        public static final int FLAG_BROWSABLE = 1;
        public static final int FLAG_PLAYABLE = 2;
        private final MediaDescription description;
        private final int flags;

        /**
         * Checks nothing, where the library throws on a null description or empty media id.
         */
        public MediaItem(MediaDescription description, int flags) {
            this.description = description;
            this.flags = flags;
        }

        public MediaDescription getDescription() { return description; }

        public int getFlags() { return flags; }
    }
}
