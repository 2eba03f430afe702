/*
 * Runs one of many small deferred jobs, picked by kind, against the object held in target, so a
 * single Runnable class can be posted to handlers and views for unrelated work. Each branch casts
 * target to the type it expects. The playback, clock and radio branches post this same instance
 * back to their own handler or view, forming polling loops at 500, 1000 or 1200 ms. Most of those
 * loops end when their own condition fails, but the clock and radio loops have no stop check here.
 * Kind values that match no case fall to the embedded-player retry branch.
 */
package app.playlist;

import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import app.media.EmbeddedPlayer;
import app.media.ImportedTrackLibrary;
import app.media.LastFmClient;
import app.media.ListenBrainzQueue;
import app.media.LocalMusicLibrary;
import app.media.PlaybackRepository;
import app.media.PlaybackState2;
import app.media.PlayerActionHandler;
import app.media.PlayerController;
import app.media.PodcastRepository;
import app.media.RadioSource;

import com.zalvimex.studio.DockActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.WeakHashMap;

public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run; any value without a case, including negatives and values above
     * 23, runs the default embedded-player branch.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in the chosen branch, otherwise run throws
     * ClassCastException.
     */
    public final Object target;

    public DelayedTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public DelayedTask(connection.ConnectionManager connectionManager, tasks.PendingTask pendingTask) {
        this.kind = 12;
        this.target = pendingTask;
    }

    @Override
    public final void run() {
        boolean playing = false;
        switch (this.kind) {
            case 0:
                GestureView gestureView = (GestureView) this.target;
                // Drops any other pending post of this task on the view, so the replay below runs
                // once rather than piling up.
                gestureView.removeCallbacks(this);
                MotionEvent motionEvent = gestureView.lastMotionEvent;
                if (motionEvent != null) {
                    // Tool type 3 is TOOL_TYPE_MOUSE. For a mouse the replay is skipped after
                    // action 10 (hover exit) or 1 (up); for other tools only after action 1, so
                    // finished gestures are not replayed.
                    boolean wasMouse = motionEvent.getToolType(0) == 3;
                    int actionMasked = motionEvent.getActionMasked();
                    if (wasMouse ? actionMasked != 10 && actionMasked != 1 : actionMasked != 1) {
                        // Actions 7 and 9 are hover move and hover enter; those replay with 7,
                        // anything else with 2, together with the stored lastEventTime.
                        int i = (actionMasked == 7 || actionMasked == 9) ? 7 : 2;
                        GestureView gestureView2 = (GestureView) this.target;
                        gestureView2.sendSimulatedEvent(motionEvent, i, gestureView2.lastEventTime, false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                messaging.MessengerConnection messengerConnection = (messaging.MessengerConnection) this.target;
                // Removes the binder of this connection's Messenger from the service's clients
                // collection.
                messengerConnection.service.clients.remove(((Messenger) messengerConnection.messengerHolder.messenger).getBinder());
                return;
            case 2:
                ((work.ScheduledAction) this.target).execute();
                return;
            case 3:
                ((control.UpdateTarget) this.target).update(false);
                return;
            case 4:
                widgets.HoverListView hoverListView = (widgets.HoverListView) this.target;
                hoverListView.hoverRunnable = null;
                hoverListView.drawableStateChanged();
                return;
            case 5:
                SearchView.SearchAutoComplete searchAutoComplete = (SearchView.SearchAutoComplete) this.target;
                // The flag is cleared after showing the keyboard, so one request opens it once;
                // "input_method" is the InputMethodManager service name.
                if (searchAutoComplete.i) {
                    ((InputMethodManager) searchAutoComplete.getContext().getSystemService("input_method")).showSoftInput(searchAutoComplete, 0);
                    searchAutoComplete.i = false;
                    return;
                }
                return;
            case 6:
                // Opens the toolbar's overflow menu only when both the menu view and its presenter
                // exist; otherwise nothing happens.
                ActionMenuView actionMenuView = ((Toolbar) this.target).d;
                if (actionMenuView != null) {
                    widgets.OverflowPresenter overflowPresenter = actionMenuView.w;
                    if (overflowPresenter != null) {
                        overflowPresenter.showOverflow();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                sync.PendingState pendingState = (sync.PendingState) this.target;
                Object lock = sync.PendingState.LOCK;
                // Checking isPending and moving to 15 under the shared static LOCK stops other
                // code holding the same lock from changing the state between the two calls.
                synchronized (lock) {
                    if (pendingState.isPending()) {
                        pendingState.moveTo(15);
                    }
                }
                return;
            case 8:
                scrolling.AutoScroller autoScroller = (scrolling.AutoScroller) this.target;
                widgets.HoverListView targetView = autoScroller.targetView;
                scrolling.ScrollRamp ramp = autoScroller.ramp;
                // A scroller that is not running ends the loop here without reposting.
                if (autoScroller.running) {
                    // On the first frame after a reset, all ramp times are set to now, so
                    // deltaTime becomes non-zero and the check before scrolling does not throw.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        ramp.startTime = currentAnimationTimeMillis;
                        ramp.stopTime = -1L;
                        ramp.deltaTime = currentAnimationTimeMillis;
                        ramp.stopValue = 0.5f;
                    }
                    // Stops once the ramp-down after stopTime has fully elapsed or shouldAnimate
                    // returns false; running is cleared and the task is not reposted.
                    if (ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration
                            || !autoScroller.shouldAnimate()) {
                        autoScroller.running = false;
                        return;
                    }
                    // Sends one ACTION_CANCEL (action 3) event to the view before scrolling so its
                    // own touch handling stops; the event is recycled right after.
                    if (autoScroller.needsCancel) {
                        autoScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                        targetView.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    if (ramp.deltaTime == 0) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    // Scroll distance is elapsed time times 4v(1 - v) times targetVelocity, which
                    // is 0 at v = 0 or 1 and peaks at 1 when v = 0.5. For example 16 ms since the
                    // last frame, v = 0.5 and velocity 2 give 16 x 1 x 2 = 32; the int cast
                    // truncates toward zero.
                    long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
                    float value = ramp.getValueAt(currentAnimationTimeMillis2);
                    long elapsed = currentAnimationTimeMillis2 - ramp.deltaTime;
                    ramp.deltaTime = currentAnimationTimeMillis2;
                    autoScroller.listView.scrollListBy((int) (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.targetVelocity));
                    WeakHashMap viewMap = views.ViewRegistry.viewMap;
                    // Repeats on each animation frame until one of the stop checks above returns.
                    targetView.postOnAnimation(this);
                    return;
                }
                return;
            case 9:
                ((connection.ClientConnection) this.target).resume();
                return;
            case 10:
                // Disconnects the window's client with a message naming the client's class.
                api.ApiClient apiClient = ((connection.ClientConnection) ((views.ControllerWindow) this.target).clientConnection).client;
                String name = apiClient.getClass().getName();
                apiClient.disconnect(name + " disconnecting because it was signed out.");
                return;
            case 11:
                ((connection.SignInHandler) this.target).listener.onResult(new status.ConnectionStatus(4));
                return;
            case 12:
                throw null;
            case 13:
                // Any Exception from the wrapped task is logged and swallowed, so it does not
                // propagate out of run; Errors are not caught.
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    Log.e("TransportRuntime." + "Executor", "Background execution failure.", e);
                    return;
                }
            case 14:
                fragments.DialogHost dialogHost = (fragments.DialogHost) this.target;
                dialogHost.dismissListener.onDismiss(dialogHost.dialog);
                return;
            case 15:
                ((fragments.FragmentController) this.target).executePending(true);
                return;
            case 16:
                final DockActivity dockActivity = (DockActivity) this.target;
                int mode = DockActivity.dockMode;
                // Both formats are rebuilt on each tick with the current default locale: a 24-hour
                // hours:minutes time, and a date with full weekday name, day number and full month
                // name.
                DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                DateFormat dateFormat = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
                TextView textView = dockActivity.timeView;
                // Either view may be null; each is updated independently.
                if (textView != null) {
                    textView.setText(timeFormat.format(new Date()));
                }
                TextView textView2 = dockActivity.dateView;
                if (textView2 != null) {
                    textView2.setText(dateFormat.format(new Date()));
                }
                // Reposts every 1000 ms with no stop check in this branch, so the clock keeps
                // ticking until the callback is removed from clockHandler.
                dockActivity.clockHandler.postDelayed(this, 1000L);
                return;
            case 17:
                final ImportedTrackLibrary importedTrackLibrary = (ImportedTrackLibrary) this.target;
                ExoPlayer exoPlayer = importedTrackLibrary.player;
                if (exoPlayer != null) {
                    // A finished track clears the player reference and sends one end state without
                    // reposting, which ends the loop.
                    if (importedTrackLibrary.endWatcher.hasEnded(exoPlayer)) {
                        importedTrackLibrary.player = null;
                        PlayerActionHandler playerActionHandler = (PlayerActionHandler) importedTrackLibrary.listener;
                        if (playerActionHandler != null) {
                            playerActionHandler.invoke(new PlaybackState2(0.0d, 0.0d, false, false, true, null, null, null, null, 495));
                            return;
                        }
                        return;
                    }
                    PlayerActionHandler playerActionHandler2 = (PlayerActionHandler) importedTrackLibrary.listener;
                    if (playerActionHandler2 != null) {
                        boolean isPlaying = exoPlayer.isPlaying();
                        // ExoPlayer reports milliseconds and they are turned into seconds, so
                        // 83500 ms becomes 83.5; an unknown duration comes back negative and is
                        // clamped to 0.
                        double currentPosition = exoPlayer.getCurrentPosition() / 1000.0d;
                        long duration = exoPlayer.getDuration();
                        if (duration < 0) {
                            duration = 0;
                        }
                        playerActionHandler2.invoke(new PlaybackState2(currentPosition, duration / 1000.0d, isPlaying, false, false, null, null, null, null, 504));
                    }
                    // Polls every 500 ms only while playing; once paused, the loop stops and this
                    // branch does not restart it.
                    if (exoPlayer.isPlaying()) {
                        importedTrackLibrary.handler.postDelayed(this, 500L);
                        return;
                    }
                    return;
                }
                return;
            case 18:
                ((WebView) this.target).destroy();
                return;
            case 19:
                PlayerController playerController = (PlayerController) this.target;
                Player player = playerController.player;
                if (player != null && player.isPlaying()) {
                    // While the player exists and is playing, publishes state update 6 and polls
                    // again in 500 ms; otherwise the loop ends.
                    PlayerController.pushState(playerController, 6);
                    playerController.handler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 20:
                final LocalMusicLibrary localMusicLibrary = (LocalMusicLibrary) this.target;
                ExoPlayer exoPlayer2 = localMusicLibrary.player;
                // As with imported tracks, a finished track clears the player and sends one end
                // state, ending the loop.
                if (exoPlayer2 != null && localMusicLibrary.endWatcher.hasEnded(exoPlayer2)) {
                    localMusicLibrary.player = null;
                    PlayerActionHandler playerActionHandler3 = (PlayerActionHandler) localMusicLibrary.listener;
                    if (playerActionHandler3 != null) {
                        playerActionHandler3.invoke(new PlaybackState2(0.0d, 0.0d, false, false, true, null, null, null, null, 495));
                        return;
                    }
                    return;
                }
                // Reports progress, then tells the ListenBrainz queue whether the player is
                // playing, which is false when the player is null.
                LocalMusicLibrary.reportPlaybackState(localMusicLibrary);
                ListenBrainzQueue listenBrainzQueue = (ListenBrainzQueue) localMusicLibrary.listenBrainzQueue;
                ExoPlayer exoPlayer3 = localMusicLibrary.player;
                if (exoPlayer3 != null && exoPlayer3.isPlaying()) {
                    playing = true;
                }
                listenBrainzQueue.setPlaying(playing);
                LastFmClient lastFmClient = (LastFmClient) localMusicLibrary.lastFmClient;
                ExoPlayer currentPlayer = localMusicLibrary.player;
                if (currentPlayer != null) {
                    currentPlayer.isPlaying();
                }
                lastFmClient.getClass();
                ExoPlayer exoPlayer4 = localMusicLibrary.player;
                // Polls again in 500 ms only while a player exists and is playing.
                if (exoPlayer4 == null || !exoPlayer4.isPlaying()) {
                    return;
                }
                localMusicLibrary.handler.postDelayed(this, 500L);
                return;
            case 21:
                PodcastRepository podcastRepository = (PodcastRepository) this.target;
                // The loop runs only while the repository is active and has a player; if either is
                // missing it ends without reposting.
                if (podcastRepository.active) {
                    Player player2 = podcastRepository.player;
                    if (player2 == null) {
                        return;
                    }
                    podcastRepository.position = player2.getCurrentPosition() / 1000.0d;
                    // Keeps the last known duration when the player reports 0 or a negative value,
                    // so a length that is not yet known does not reset it to zero.
                    double newDuration = player2.getDuration() > 0L ? player2.getDuration() / 1000.0d : podcastRepository.duration;
                    podcastRepository.duration = newDuration;
                    if (podcastRepository.active) {
                        PlayerActionHandler playerActionHandler4 = (PlayerActionHandler) podcastRepository.listener;
                        if (playerActionHandler4 != null) {
                            double position = podcastRepository.position;
                            String title = podcastRepository.title;
                            playerActionHandler4.invoke(new PlaybackState2(position, newDuration, true, false, false, null, null, title, null, 376));
                        }
                    }
                    // The pre-increment sends progress on ticks 20, 40 and so on, which at 500 ms
                    // per tick is about every 10 seconds.
                    if (++podcastRepository.tickCount % 20 == 0) {
                        podcastRepository.reportProgressToBackend();
                    }
                    // Reposts while active; clearing active stops the loop at the next tick.
                    podcastRepository.handler.postDelayed(this, 500L);
                    return;
                }
                return;
            case 22:
                RadioSource radioSource = (RadioSource) this.target;
                radioSource.notifyState();
                // Notifies and repeats every second; this branch has no stop condition.
                radioSource.handler.postDelayed(this, 1000L);
                return;
            case 23:
                final PlaybackRepository playbackRepository = (PlaybackRepository) this.target;
                playbackRepository.updateProgress();
                // Keeps polling every 500 ms while a session exists; a null session ends the loop
                // after one last progress update.
                if (playbackRepository.session != null) {
                    playbackRepository.handler.postDelayed(this, 500L);
                    return;
                }
                return;
            default:
                EmbeddedPlayer embeddedPlayer = (EmbeddedPlayer) this.target;
                // Tries to start playback only when play was requested, the player is not paused
                // and the page has loaded; otherwise the retry loop ends.
                if (embeddedPlayer.playRequested && !embeddedPlayer.paused && embeddedPlayer.pageLoaded) {
                    WebView webView = embeddedPlayer.webView;
                    if (webView != null) {
                        webView.evaluateJavascript("window.ytPlayer && window.ytPlayer.play()", null);
                    }
                    // Counts attempts and retries 1200 ms later until the count reaches 5, so
                    // starting from 0 that is at most five play calls; a null web view stops the
                    // retries.
                    embeddedPlayer.playAttempts++;
                    if (embeddedPlayer.playAttempts < 5) {
                        View view = embeddedPlayer.webView;
                        if (view != null) {
                            view.postDelayed(this, 1200L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
