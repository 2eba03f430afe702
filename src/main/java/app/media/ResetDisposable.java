/*
 * Disposal hook that resets a static flag chosen by kind: kind 0 clears
 * PlayerStateStore.pendingSync, and every other kind clears PlaybackState.initialized.
 */
package app.media;

public final class ResetDisposable implements q0.d0_2 {
    public final int kind;

    public ResetDisposable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void dispose() {
        switch (this.kind) {
            case 0:
                PlayerStateStore playerStateStore = PlayerStateStore.instance;
                PlayerStateStore.pendingSync = false;
                // Kind 0 also calls reload, but only when currentItem holds null at disposal time.
                if ((Integer) PlayerStateStore.currentItem.getValue() == null) {
                    PlayerStateStore.reload();
                }
                break;
            default:
                PlaybackState playbackState = PlaybackState.INSTANCE;
                PlaybackState.initialized = false;
                break;
        }
    }
}
