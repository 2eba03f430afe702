/*
 * Builds one of three podcast storage objects from the repository's context, by mode: mode 0 gives
 * the podcast-charts.json file in the cache directory, mode 1 the podcast_prefs preferences, and
 * any other mode an ImageCache over the podcast-covers directory.
 */
package app.media;

import java.io.File;
import kotlin.jvm.functions.Function0;

/** Supplies the podcast charts file, preferences or cover cache, by mode. */
public final class PodcastStorage implements Function0<Object> {
    public final int mode;
    public final PodcastRepository holder;

    public PodcastStorage(PodcastRepository holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                return new File(holder.context.getCacheDir(), "podcast-charts.json");
            case 1:
                // Mode 0 here is Context.MODE_PRIVATE.
                return holder.context.getSharedPreferences("podcast_prefs", 0);
            default:
                // Each call creates a new ImageCache instead of reusing an earlier one.
                return new ImageCache(4, new File(holder.context.getCacheDir(), "podcast-covers"));
        }
    }
}
