/*
 * Composable content callback that renders PlaybackControlsKt.Chrome with the click handler,
 * playback object, subtitles handler and loading flag captured at construction.
 */
package app.media;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeferredRunner implements Function2 {
    public final boolean $loading;
    public final Function0 $onClick;
    public final Function0 $onSubtitles;
    public final c1.q_2 $playback;

    /**
     * The flags argument is accepted but not stored.
     */
    public DeferredRunner(Function0 onClick, c1.q_2 playback, Function0 onSubtitles, boolean loading, int flags) {
        this.$onClick = onClick;
        this.$playback = playback;
        this.$onSubtitles = onSubtitles;
        this.$loading = loading;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // The changed value passed to Chrome comes from q0.d_2.Y(1), not from the incoming int.
        int changed = q0.d_2.Y(1);
        PlaybackControlsKt.Chrome(this.$onClick, this.$playback, this.$onSubtitles, this.$loading, composer, changed);
        return Unit.INSTANCE;
    }
}
