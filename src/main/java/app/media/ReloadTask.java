/*
 * Deferred action that resets a result state and then hands its stored context, connection,
 * callback, track lists and Compose states to Localizer.reloadTracks. result is set to a7.z_2.d
 * before the call, and that same value is passed to reloadTracks right after the list. Variant 0
 * passes false as the second-to-last flag and any other variant passes true; both pass null before
 * that flag and 16384 last.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReloadTask implements Function0<Object> {
    public final List list;
    public final MutableState result;
    public final boolean force;
    public final Context context;
    public final IPodConnection player;
    public final Function1<Object, Object> callback;
    public final a1.w_2 tracks;
    public final a1.w_2 queue;
    public final IpodWebBridge host;
    public final MutableState loading;
    public final MutableState error;
    public final MutableState busy;
    public final MutableState ready;
    public final MutableIntState settings;
    public final int variant;

    public ReloadTask(List list, MutableState result, boolean force, Context context, IPodConnection player, Function1<Object, Object> callback, a1.w_2 tracks, a1.w_2 queue, IpodWebBridge host, MutableState loading, MutableState error, MutableState busy, MutableState ready, MutableIntState settings, int variant) {
        this.variant = variant;
        this.list = list;
        this.result = result;
        this.force = force;
        this.context = context;
        this.player = player;
        this.callback = callback;
        this.tracks = tracks;
        this.queue = queue;
        this.host = host;
        this.loading = loading;
        this.error = error;
        this.busy = busy;
        this.ready = ready;
        this.settings = settings;
    }

    @Override
    public final Object invoke() {
        MutableState result = this.result;
        // The result state and the reload call receive one shared a7.z_2.d object.
        a7.z_2 emptyList = a7.z_2.d;
        result.setValue(emptyList);
        switch (this.variant) {
            case 0:
                // The argument order differs from the fields: list goes after settings, followed
                // by the empty value, null and the variant's flag.
                Localizer.reloadTracks(this.force, this.context, this.player, this.callback, this.tracks, this.queue, this.host, this.loading, this.error, this.busy, this.ready, this.settings, this.list, emptyList, null, false, 16384);
                break;
            default:
                Localizer.reloadTracks(this.force, this.context, this.player, this.callback, this.tracks, this.queue, this.host, this.loading, this.error, this.busy, this.ready, this.settings, this.list, emptyList, null, true, 16384);
                break;
        }
        return z6.n_2.a;
    }
}
