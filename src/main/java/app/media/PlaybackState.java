/*
 * Process-wide Compose states and snapshot collections, created in the static block. items,
 * itemCount, pendingItems and busy refer to the same objects as trackFlow, nullFlow, pending and
 * flagFlow, so a write through either name changes both.
 */
package app.media;

import java.util.HashSet;

// Shared observable state and caches, cleared together by reset().
public final class PlaybackState {
    public static final PlaybackState INSTANCE = new PlaybackState();
    public static final q0.e1_2 trackFlow;
    public static final q0.e1_2 nullFlow;
    public static final a1.w_2 pending;
    public static final q0.e1_2 flagFlow;
    public static final q0.e1_2 repeatFlow;
    public static final a1.w_2 listeners;
    public static final a1.w_2 callbacks;
    public static final HashSet activeSet;
    public static w7.v1_2 queueJob;
    // The same states under the names the run's stop reads: the songs, the count done, the songs now looked up
    // and the wait MusicBrainz asked for.
    public static final q0.e1_2 items;
    public static final q0.e1_2 itemCount;
    public static final a1.w_2 pendingItems;
    public static final q0.e1_2 busy;
    public static boolean initialized;

    public static void reset() {
        // The running job is cancelled through a(null) before the field is cleared, so it cannot
        // keep updating the states just reset.
        w7.o1_2 currentJob = queueJob;
        if (currentJob != null) {
            currentJob.a(null);
        }
        queueJob = null;
        trackFlow.setValue(a7.z_2.d);
        nullFlow.setValue(null);
        // activeSet and initialized are left as they are by reset.
        listeners.clear();
        callbacks.clear();
        pending.clear();
        flagFlow.setValue(Boolean.FALSE);
        repeatFlow.setValue(Boolean.FALSE);
    }

    static {
        q0.q0_2 structuralEqualityPolicy = q0.q0_2.i;
        trackFlow = q0.d_2.K(a7.z_2.d, structuralEqualityPolicy);
        nullFlow = q0.d_2.K(null, structuralEqualityPolicy);
        pending = new a1.w_2();
        Boolean bool = Boolean.FALSE;
        flagFlow = q0.d_2.K(bool, structuralEqualityPolicy);
        repeatFlow = q0.d_2.K(bool, structuralEqualityPolicy);
        listeners = new a1.w_2();
        callbacks = new a1.w_2();
        activeSet = new HashSet();
        // The aliases are assigned after their sources in this static block. Placed earlier, they
        // would copy null.
        items = trackFlow;
        itemCount = nullFlow;
        pendingItems = pending;
        busy = flagFlow;
    }
}
