// Stand-in for media3's MediaItem: a URI with its metadata.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    public final String mediaId;
    public final LocalConfiguration localConfiguration;
    public final MediaMetadata mediaMetadata;

    private MediaItem(Uri uri, MediaMetadata metadata) {
        // Here the media ID is the URI text. media3's fromUri keeps MediaItem.DEFAULT_MEDIA_ID
        // instead.
        this.mediaId = uri == null ? "" : uri.toString();
        this.localConfiguration = uri == null ? null : new LocalConfiguration(uri);
        this.mediaMetadata = metadata;
    }

    public static MediaItem fromUri(String uri) { return fromUri(Uri.parse(uri)); }

    public static MediaItem fromUri(Uri uri) { return new MediaItem(uri, MediaMetadata.EMPTY); }

    public static final class LocalConfiguration {
        public final Uri uri;
        LocalConfiguration(Uri uri) { this.uri = uri; }
    }
}
