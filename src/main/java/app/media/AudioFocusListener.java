/*
 * Turns Android audio focus changes into pause and resume commands on the IpodWebBridge. The
 * bridge's resumeOnFocus flag remembers whether playback should restart after a transient loss.
 */
package app.media;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final IpodWebBridge player;

    public AudioFocusListener(IpodWebBridge player) {
        this.player = player;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        IpodWebBridge bridge = this.player;
        // -2 (transient loss) is handled at the bottom. It saves whether playback was running, so
        // the next gain can resume it.
        if (focusChange != -2) {
            // -1 (permanent loss) pauses and cancels any pending resume.
            if (focusChange == -1) {
                bridge.resumeOnFocus = false;
                bridge.sendRemoteAction("pause");
                return;
            }
            // Only 1 (gain) goes on from here; ducking and other codes are ignored.
            if (focusChange != 1) {
                return;
            }
            if (bridge.resumeOnFocus) {
                bridge.sendRemoteAction("resume");
            }
            // The flag is cleared after every gain, so a repeated gain event cannot resume twice.
            bridge.resumeOnFocus = false;
            return;
        }
        bridge.resumeOnFocus = bridge.playbackState.playing;
        bridge.sendRemoteAction("pause");
    }
}
