/*
 * Implements a two-argument composable callback that forwards a stored bridge, action and content
 * callback to one of four screen functions, chosen by mode, together with the composer passed in.
 * The integer second argument is unboxed but does not affect the call. Each branch hands the
 * screen the stored changed value with its lowest bit set, run through
 * ComposerKt.updateChangedFlags, and invoke always returns Unit.
 */
package app.media;

import kotlin.Function;
import base.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerKt;

public final class ComposableRenderer implements Function2 {
    public final int mode;
    public final IpodWebBridge bridge;
    public final Function content;
    public final Function0 action;
    public final int changed;

    /**
     * Mode is the last parameter here. Content must be a Function1 for modes 0 to 2 and a
     * Function2 for any other mode, or the cast in invoke throws ClassCastException.
     */
    public ComposableRenderer(IpodWebBridge parentUI, Function0 function0, Function function, int changed, int i2) {
        this.mode = i2;
        this.bridge = parentUI;
        this.content = function;
        this.action = function0;
        this.changed = changed;
    }

    /**
     * Mode is fixed at 1, so invoke always renders PodcastEpisodesScreen and content must be a
     * Function1.
     */
    public ComposableRenderer(IpodWebBridge ipodWebBridge, Function1 function1, Function0 function0, int i2) {
        this.mode = 1;
        this.bridge = ipodWebBridge;
        this.content = function1;
        this.action = function0;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Function1 onShowArtistDetail = (Function1) this.content;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // OR-ing 1 sets the lowest bit and leaves the others as they are; for example,
                // changed 6 becomes 7 and changed 7 stays 7.
                MediaUtils2.MissingCoversScreen(ComposerKt.updateChangedFlags(this.changed | 1), this.action, onShowArtistDetail, composer, this.bridge);
                break;
            case 1:
                Function1 onPlayEpisode = (Function1) this.content;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PodcastScreenKt.PodcastEpisodesScreen(ComposerKt.updateChangedFlags(this.changed | 1), this.action, onPlayEpisode, composer2, this.bridge);
                break;
            case 2:
                Function1 onValidate = (Function1) this.content;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                TagCleaner.CompletionScreen(ComposerKt.updateChangedFlags(this.changed | 1), this.action, onValidate, composer3, this.bridge);
                break;
            // Every mode other than 0, 1 and 2 lands here. PlaylistImportScreen takes its
            // arguments in a different order, with the bridge first and the flags last.
            default:
                Function2 event = (Function2) this.content;
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                MediaUtils2.PlaylistImportScreen(this.bridge, this.action, event, composer4, ComposerKt.updateChangedFlags(this.changed | 1));
                break;        }
        return Unit.INSTANCE;
    }
}
