// Stand-in for media3's Player interface: the members the code calls; ExoPlayer's stand-in implements it.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int MEDIA_ITEM_TRANSITION_REASON_REPEAT = 0;
    int MEDIA_ITEM_TRANSITION_REASON_AUTO = 1;
    int MEDIA_ITEM_TRANSITION_REASON_SEEK = 2;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;
    int PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST = 1;

    /** Called on the changes the code makes to the player. */
    interface Listener {
        default void onEvents(Player player, Events events) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
        default void onAudioSessionIdChanged(int audioSessionId) {}
        default void onPlayerError(PlaybackException error) {}
    }

    /** The kinds of change (EVENT_* values) that one onEvents call reports. */
    final class Events {
        private final java.util.Set<Integer> events;
        public Events(java.util.Set<Integer> events) { this.events = events; }
        public boolean contains(int event) { return events.contains(event); }
    }

    void addListener(Listener listener);
    void setMediaItem(MediaItem mediaItem);
    void addMediaItem(MediaItem mediaItem);
    void removeMediaItems(int fromIndex, int toIndex);
    void clearMediaItems();
    int getMediaItemCount();
    MediaItem getMediaItemAt(int index);
    int getCurrentMediaItemIndex();
    MediaItem getCurrentMediaItem();
    Timeline getCurrentTimeline();
    void prepare();
    void play();
    void pause();
    void stop();
    void release();
    boolean isPlaying();
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    int getPlaybackState();
    void seekTo(long positionMs);
    long getCurrentPosition();
    long getDuration();
    void setVolume(float volume);
    float getVolume();
}
