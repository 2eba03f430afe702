// Stand-in for Google Cast's RemoteMediaClient: the receiver is told what to play, and from where; it keeps it.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public final class RemoteMediaClient {
    private MediaInfo mediaInfo;
    private long position;

    public void load(MediaInfo info, long positionMs) {
        mediaInfo = info;
        position = positionMs;
    }

    public MediaInfo getMediaInfo() { return mediaInfo; }

    public long getApproximateStreamPosition() { return position; }
}
