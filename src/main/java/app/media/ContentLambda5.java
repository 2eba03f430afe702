/*
 * Composable body that looks up a remembered IpodSyncStarter and passes it, together with
 * SettingKeys2.styleKey, to n0.o1_2.h, unless the composer lets it skip. The starter is built from
 * the captured context, repository, navigator and eleven state holders. It is stored through e0,
 * so later passes read the same object back from K() instead of building a new one.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import android.content.Context;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda5 implements Function2<Object, Object, Object> {
    public final IPodConnection $repository;
    public final MutableState $artError;
    public final MutableState $artLoading;
    public final MutableState $artworkState;
    public final MutableState $artworkVisible;
    public final Context $context;
    public final IpodWebBridge $navigator;
    public final MutableState $nextSongs;
    public final MutableState $nowPlaying;
    public final MutableState $paused;
    public final MutableState $playbackStatus;
    public final MutableState $previousSongs;
    public final MutableState $status;
    public final MutableState $tracks;

    /**
     * Parameters arrive with context first and repository and navigator last, unlike the field
     * order, so positional construction must follow this signature and not the field list.
     */
    public ContentLambda5(Context context, MutableState nowPlaying, MutableState playbackStatus, MutableState paused, MutableState artworkState, MutableState tracks, MutableState previousSongs, MutableState nextSongs, MutableState artworkVisible, MutableState artLoading, MutableState artError, MutableState status, IPodConnection repository, IpodWebBridge navigator) {
        this.$repository = repository;
        this.$navigator = navigator;
        this.$context = context;
        this.$nowPlaying = nowPlaying;
        this.$playbackStatus = playbackStatus;
        this.$paused = paused;
        this.$artworkState = artworkState;
        this.$tracks = tracks;
        this.$previousSongs = previousSongs;
        this.$nextSongs = nextSongs;
        this.$artworkVisible = artworkVisible;
        this.$artLoading = artLoading;
        this.$artError = artError;
        this.$status = status;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        IPodConnection repository = this.$repository;
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        // The body runs unless the low two bits of changed equal 2 and B() is true. Example:
        // changed = 2 gives (2 & 3) ^ 2 = 0, so a true B() leads to the P() branch. Changed = 0
        // gives 2, so the body runs whatever B() returns.
        if (((changed & 3) ^ 2) != 0 || !((q0.p_2) composer).B()) {
            q0.p_2 composerImpl = (q0.p_2) composer;
            composerImpl.U(1350529172);
            boolean invalid$iv = composerImpl.h(repository);
            IpodWebBridge navigator = this.$navigator;
            // The single | is used instead of ||, so h is still called for navigator and context
            // even after repository has reported a change. The sequence of h calls is therefore
            // the same on every pass.
            boolean value$iv = invalid$iv | composerImpl.h(navigator);
            Context context = this.$context;
            boolean value$iv2 = value$iv | composerImpl.h(context);
            // The sync starter is recreated only when one of its inputs changes
            Object it$iv = composerImpl.K();
            // The starter is rebuilt only when one of those three changed or when K() returns the
            // q0.l_2.a marker. The eleven MutableState holders are captured at build time but never
            // checked, so a new instance that differs only in those holders reuses the old
            // starter.
            if (value$iv2 || it$iv == q0.l_2.a) {
                MutableState this_$iv = this.$status;
                IpodSyncStarter value$iv3 = new IpodSyncStarter(context, this.$nowPlaying, this.$playbackStatus, this.$paused, this.$artworkState, this.$tracks, this.$previousSongs, this.$nextSongs, this.$artworkVisible, this.$artLoading, this.$artError, this_$iv, repository, navigator);
                // e0 stores the new starter, so the next pass gets it back from K() and does not
                // rebuild it unless one of the three checked inputs changes.
                composerImpl.e0(value$iv3);
                it$iv = value$iv3;
            }
            Function0<Object> function0 = (Function0<Object>) it$iv;
            // p(false) follows the U call above and is reached on both the rebuilt and the reused
            // path, once the remembered value is settled.
            composerImpl.p(false);
            n0.o1_2.h(function0, null, false, null, null, null, SettingKeys2.styleKey, composerImpl, 805306368, 510);
        } else {
            ((q0.p_2) composer).P();
        }
        // Both the rendering and the skipping branch return the same z6.n_2.a value.
        return z6.n_2.a;
    }
}
