/*
 * Keeps process-wide player state in static fields. These are state holders made by q0.d_2.K for
 * playback, the current item, the error message and the shuffle and repeat flags, along with three
 * a1.w_2 caches and two job references. The static block gives the holders their starting values.
 * resetState calls a(null) on iPodCopy2, cancels currentJob, drops both job references and clears
 * pendingSync, then writes those same starting values back and empties the caches.
 */
package app.media;

public final class PlayerStateStore {
    public static final a1.w_2 historyCache;
    public static final PlayerStateStore iPodCopy = new PlayerStateStore();
    /**
     * instance is the same object as iPodCopy, not a second store.
     */
    public static final PlayerStateStore instance = iPodCopy;
    public static w7.v1_2 iPodCopy2;
    public static boolean pendingSync = false;
    /** The running cover search, launched by ModelInitializer. */
    public static kotlinx.coroutines.Job currentJob;
    public static final a1.w_2 listCache;
    public static final q0.e1_2 currentItem;
    public static final q0.e1_2 errorMessage;
    public static final a1.w_2 pendingCache;
    public static final q0.e1_2 playback;
    public static final q0.e1_2 repeatEnabled;
    public static final q0.e1_2 shuffleEnabled;

    public static void resetState() {
        w7.o1_2 job = iPodCopy2;
        if (job != null) {
            job.a(null);
        }
        iPodCopy2 = null;
        pendingSync = false;
        kotlinx.coroutines.Job search = currentJob;
        if (search != null) {
            // Job.cancel accepts a null cause. The reference is cleared right after, so a later
            // reset finds nothing left to cancel.
            search.cancel((java.util.concurrent.CancellationException) null);
        }
        currentJob = null;

        a7.z_2 all = a7.z_2.d;
        // Each holder gets back exactly the value the static block gave it: a7.z_2.d for playback,
        // null for the item and the error, and false for both flags. After a reset, these values
        // match a freshly loaded class.
        playback.setValue(all);
        currentItem.setValue(null);
        errorMessage.setValue(null);
        pendingCache.clear();
        historyCache.clear();
        listCache.clear();
        shuffleEnabled.setValue(Boolean.FALSE);
        repeatEnabled.setValue(Boolean.FALSE);
    }

    static {
        q0.q0_2 policy = q0.q0_2.i;

        a7.z_2 all = a7.z_2.d;
        playback = q0.d_2.K(all, policy);
        currentItem = q0.d_2.K(null, policy);
        listCache = new a1.w_2();
        shuffleEnabled = q0.d_2.K(Boolean.FALSE, policy);
        repeatEnabled = q0.d_2.K(Boolean.FALSE, policy);
        errorMessage = q0.d_2.K(null, policy);
        pendingCache = new a1.w_2();
        historyCache = new a1.w_2();
    }

    /** Puts the store back to its starting values. */
    public static void reload() {
        // Does exactly what resetState does, with no extra steps.
        resetState();
    }
}
