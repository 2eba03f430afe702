// Stand-in for ExoPlayer's implementation: no media is opened or decoded; it keeps the playlist, play/pause,
// playback state, position (on the system clock) and volume the code sets, and calls the listeners on each change.
// As a real player's, the state prepare() leads to comes later, posted to the application's (main) looper.
package androidx.media3.exoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class StandInPlayer implements ExoPlayer {
    // Player.EVENT_* values from media3, reported through onEvents.
    private static final int EVENT_TIMELINE_CHANGED = 0, EVENT_MEDIA_ITEM_TRANSITION = 1,
            EVENT_PLAYBACK_STATE_CHANGED = 4, EVENT_PLAY_WHEN_READY_CHANGED = 5, EVENT_IS_PLAYING_CHANGED = 7;

    final ExoPlayer.Builder builder;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayList<MediaItem> items = new ArrayList<>();
    private int index;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private long positionMs;
    private long playingSince;
    private float volume = 1f;
    private final Handler handler = new Handler(Looper.getMainLooper());

    StandInPlayer(ExoPlayer.Builder builder) { this.builder = builder; }

    @Override public void addListener(Listener listener) { listeners.addIfAbsent(listener); }

    @Override public void setMediaItem(MediaItem mediaItem) {
        items.clear();
        items.add(mediaItem);
        index = 0;
        positionMs = 0;
        playingSince = SystemClock.elapsedRealtime();
        for (Listener l : listeners) l.onMediaItemTransition(mediaItem, MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED);
        events(EVENT_TIMELINE_CHANGED, EVENT_MEDIA_ITEM_TRANSITION);
    }

    @Override public void addMediaItem(MediaItem mediaItem) {
        items.add(mediaItem);
        events(EVENT_TIMELINE_CHANGED);
    }

    /**
     * Removing the current item calls no onMediaItemTransition here, though media3 reports one.
     */
    @Override public void removeMediaItems(int fromIndex, int toIndex) {
        toIndex = Math.min(toIndex, items.size());
        if (fromIndex >= toIndex) return;
        items.subList(fromIndex, toIndex).clear();
        if (index >= toIndex) index -= toIndex - fromIndex;
        else if (index >= fromIndex) index = Math.min(fromIndex, Math.max(0, items.size() - 1));
        events(EVENT_TIMELINE_CHANGED);
    }

    @Override public void clearMediaItems() { removeMediaItems(0, items.size()); }
    @Override public int getMediaItemCount() { return items.size(); }
    @Override public MediaItem getMediaItemAt(int i) { return items.get(i); }
    @Override public int getCurrentMediaItemIndex() { return index; }
    @Override public MediaItem getCurrentMediaItem() { return items.isEmpty() ? null : items.get(index); }

    @Override public Timeline getCurrentTimeline() {
        final List<MediaItem> snapshot = new ArrayList<>(items);
        return new Timeline() {
            @Override public int getWindowCount() { return snapshot.size(); }
            @Override public Window getWindow(int windowIndex, Window window) {
                window.mediaItem = snapshot.get(windowIndex);
                window.durationMs = C.TIME_UNSET;
                return window;
            }
        };
    }

    /**
     * Goes straight to READY, skipping the BUFFERING state that media3 reports first.
     */
    @Override public void prepare() { handler.post(() -> setState(items.isEmpty() ? STATE_ENDED : STATE_READY)); }
    @Override public void play() { setPlayWhenReady(true); }
    @Override public void pause() { setPlayWhenReady(false); }
    @Override public void stop() {
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
    }

    @Override public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        setState(STATE_IDLE);
    }

    @Override public boolean isPlaying() { return playing; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }

    @Override public void setPlayWhenReady(boolean value) {
        if (playWhenReady == value) return;
        playWhenReady = value;
        for (Listener l : listeners) l.onPlayWhenReadyChanged(value, PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST);
        events(EVENT_PLAY_WHEN_READY_CHANGED);
        updatePlaying();
    }

    @Override public int getPlaybackState() { return state; }

    /**
     * Calls no listener, unlike media3, which reports onPositionDiscontinuity with the seek
     * reason.
     */
    @Override public void seekTo(long ms) {
        positionMs = Math.max(0, ms);
        playingSince = SystemClock.elapsedRealtime();
    }

    @Override public long getCurrentPosition() {
        return playing ? positionMs + SystemClock.elapsedRealtime() - playingSince : positionMs;
    }

    @Override public long getDuration() { return C.TIME_UNSET; }
    /**
     * Clamps to 0..1 as media3 does, but calls no onVolumeChanged listener.
     */
    @Override public void setVolume(float v) { volume = Math.max(0f, Math.min(1f, v)); }
    @Override public float getVolume() { return volume; }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        for (Listener l : listeners) l.onPlaybackStateChanged(newState);
        events(EVENT_PLAYBACK_STATE_CHANGED);
        updatePlaying();
    }

    private void updatePlaying() {
        boolean now = playWhenReady && state == STATE_READY;
        if (now == playing) return;
        if (now) playingSince = SystemClock.elapsedRealtime();
        else positionMs = getCurrentPosition();
        playing = now;
        for (Listener l : listeners) l.onIsPlayingChanged(now);
        events(EVENT_IS_PLAYING_CHANGED);
    }

    /**
     * Each change sends its own onEvents here, so play() while READY gives two calls; media3
     * bundles them into one.
     */
    private void events(int... kinds) {
        HashSet<Integer> set = new HashSet<>();
        for (int k : kinds) set.add(k);
        Events events = new Events(set);
        for (Listener l : listeners) l.onEvents(this, events);
    }
}
