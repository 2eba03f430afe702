/*
 * Returns one of several startup values by variant: the current time in milliseconds, a new
 * OkHttpClient that follows redirects, a7.z_2.d, z6.n_2.a, or the result of a PlaybackState
 * cleanup. Variants 3 and up return z6.n_2.a.
 */
package app.media;

import java.util.List;

import okhttp3.OkHttpClient;
import kotlin.jvm.functions.Function0;

public final class StartupTask implements Function0<Object> {

    public final int variant;

    public StartupTask(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        z6.n_2 unit = z6.n_2.a;
        switch (this.variant) {
            case 0: return Long.valueOf(System.currentTimeMillis());
            case 1: return new OkHttpClient.Builder().followRedirects(true).build();
            case 2: {
                long[] offsets = RadioSource.offsets;
                return a7.z_2.d;
            }
            case 3: {
                int zeroIndex = IpodScreensKt.ZERO_INDEX;
                return unit;
            }
            case 4: {
                PlaybackState instance = PlaybackState.INSTANCE;
                w7.o1_2 queueJob = PlaybackState.queueJob;
                // Any queue job receives a(null), and the field is then nulled so the old job is
                // not touched again.
                if (queueJob != null) {
                    queueJob.a(null);
                }
                PlaybackState.queueJob = null;
                // itemCount takes the current size of items; then pendingItems is emptied and busy
                // is cleared, in that order.
                Integer count = ((List) PlaybackState.items.getValue()).size();
                PlaybackState.itemCount.setValue(count);
                PlaybackState.pendingItems.clear();
                PlaybackState.busy.setValue(Boolean.FALSE);
                return unit;
            }
            default: {
                PlaybackState instance = PlaybackState.INSTANCE;
                PlaybackState.reset();
                return unit;
            }
        }
    }
}
