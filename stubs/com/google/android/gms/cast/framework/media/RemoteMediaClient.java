// Stand-in for Google Cast's RemoteMediaClient: the receiver is told what to play; it keeps it.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public final class RemoteMediaClient {
    private MediaInfo mediaInfo;

    public void load(MediaInfo info, long positionMs) {
        mediaInfo = info;
    }

    public MediaInfo getMediaInfo() { return mediaInfo; }
}
