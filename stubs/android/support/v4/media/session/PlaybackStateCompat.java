// Stand-in for the support library's PlaybackStateCompat: hands on to android.media.session.PlaybackState.
package android.support.v4.media.session;

import android.media.session.PlaybackState;

public final class PlaybackStateCompat {
    public static final long ACTION_STOP = PlaybackState.ACTION_STOP;
    public static final long ACTION_PAUSE = PlaybackState.ACTION_PAUSE;
    public static final long ACTION_PLAY = PlaybackState.ACTION_PLAY;
    public static final long ACTION_SKIP_TO_PREVIOUS = PlaybackState.ACTION_SKIP_TO_PREVIOUS;
    public static final long ACTION_SKIP_TO_NEXT = PlaybackState.ACTION_SKIP_TO_NEXT;
    public static final long ACTION_SEEK_TO = PlaybackState.ACTION_SEEK_TO;
    public static final long ACTION_PLAY_PAUSE = PlaybackState.ACTION_PLAY_PAUSE;
    public static final long ACTION_PLAY_FROM_MEDIA_ID = PlaybackState.ACTION_PLAY_FROM_MEDIA_ID;
    public static final long ACTION_PLAY_FROM_SEARCH = PlaybackState.ACTION_PLAY_FROM_SEARCH;
    public static final int STATE_NONE = PlaybackState.STATE_NONE;
    public static final int STATE_STOPPED = PlaybackState.STATE_STOPPED;
    public static final int STATE_PAUSED = PlaybackState.STATE_PAUSED;
    public static final int STATE_PLAYING = PlaybackState.STATE_PLAYING;
    public static final int STATE_BUFFERING = PlaybackState.STATE_BUFFERING;

    private final PlaybackState state;

    private PlaybackStateCompat(PlaybackState state) { this.state = state; }

    /**
     * The library exposes getState, getPosition and getActions; here only the platform state is
     * reachable.
     */
    public PlaybackState toPlatform() { return state; }

    public static final class Builder {
        private final PlaybackState.Builder b = new PlaybackState.Builder();

        public Builder setActions(long actions) { b.setActions(actions); return this; }

        public Builder setState(int state, long position, float playbackSpeed, long updateTime) {
            b.setState(state, position, playbackSpeed, updateTime);
            return this;
        }

        /**
         * Takes any CharSequence and passes its text; the library's builder takes a String name.
         */
        public Builder addCustomAction(String action, CharSequence name, int icon) { b.addCustomAction(action, name.toString(), icon); return this; }

        public PlaybackStateCompat build() { return new PlaybackStateCompat(b.build()); }
    }
}
