// Stand-in for the support library's MediaSessionCompat: hands on to android.media.session.MediaSession.
package android.support.v4.media.session;

import android.content.Context;
import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

public class MediaSessionCompat {
    private final MediaSession session;

    public MediaSessionCompat(Context context, String tag) { session = new MediaSession(context, tag); }

    public void setCallback(Callback callback) { session.setCallback(callback == null ? null : callback.platform); }

    public boolean isActive() { return session.isActive(); }

    public void setActive(boolean active) { session.setActive(active); }

    /**
     * A null state throws NullPointerException here, where the library passes null on to the
     * platform session.
     */
    public void setPlaybackState(PlaybackStateCompat state) { session.setPlaybackState(state.toPlatform()); }

    public void setMetadata(MediaMetadataCompat metadata) { session.setMetadata(metadata == null ? null : metadata.toPlatform()); }

    public Token getSessionToken() { return new Token(session.getSessionToken()); }

    public static final class Token {
        public final MediaSession.Token platformToken;

        Token(MediaSession.Token platformToken) { this.platformToken = platformToken; }
    }

    /** Receives the transport controls; the platform session's callback forwards to it. */
    public abstract static class Callback {
        final MediaSession.Callback platform = new MediaSession.Callback() {
            @Override public boolean onMediaButtonEvent(Intent intent) { return Callback.this.onMediaButtonEvent(intent); }
            @Override public void onPlay() { Callback.this.onPlay(); }
            @Override public void onPause() { Callback.this.onPause(); }
            @Override public void onStop() { Callback.this.onStop(); }
            @Override public void onSkipToNext() { Callback.this.onSkipToNext(); }
            @Override public void onSkipToPrevious() { Callback.this.onSkipToPrevious(); }
            @Override public void onSeekTo(long pos) { Callback.this.onSeekTo(pos); }
            @Override public void onPlayFromMediaId(String mediaId, Bundle extras) { Callback.this.onPlayFromMediaId(mediaId, extras); }
            @Override public void onPlayFromSearch(String query, Bundle extras) { Callback.this.onPlayFromSearch(query, extras); }
            @Override public void onCustomAction(String action, Bundle extras) { Callback.this.onCustomAction(action, extras); }
        };

        /**
         * Returns false without looking at the key; the library's default turns media keys such as
         * play, pause and skip into the matching callbacks.
         */
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) { return false; }
        public void onPlay() {}
        public void onPause() {}
        public void onStop() {}
        public void onSkipToNext() {}
        public void onSkipToPrevious() {}
        public void onSeekTo(long pos) {}
        public void onPlayFromMediaId(String mediaId, Bundle extras) {}
        public void onPlayFromSearch(String query, Bundle extras) {}
        public void onCustomAction(String action, Bundle extras) {}
    }
}
