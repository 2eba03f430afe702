// Stand-in for Google Cast's MediaInfo: what a receiver is told to play (its address, type and metadata).
package com.google.android.gms.cast;

public final class MediaInfo {
    public static final int STREAM_TYPE_BUFFERED = 1;
    public static final int STREAM_TYPE_LIVE = 2;

    private final String contentId;
    private final String contentType;
    private final MediaMetadata metadata;

    public MediaInfo(String contentId, String contentType, int streamType, MediaMetadata metadata) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.metadata = metadata;
    }

    public String getContentId() { return contentId; }

    public String getContentType() { return contentType; }

    public MediaMetadata getMetadata() { return metadata; }
}
