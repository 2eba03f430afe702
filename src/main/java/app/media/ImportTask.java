/*
 * Holds the inputs for one of two background jobs and, when invoked, resets UI state and launches
 * the job through w7.e0_2.u. Mode 0 comes from the constructor taking an IPodConnection: it sets
 * loading to a7.z_2.d, clears result, builds a MediaWriter for the items and launches a
 * DeviceSession on the bridge's coroutineScope. Mode 1 comes from the constructor taking a w7.c0_2
 * scope: it sets loading to null, launches a DownloadSongsJob in that scope and stores the
 * returned job in output.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import java.util.List;

import sync.DeviceSession;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Launches the device write (mode 0) or the song download (mode 1) as a coroutine. */
public final class ImportTask implements Function0<Object> {
    public final int mode;
    public final Context context;

    public final MutableState result;

    /**
     * Holds the IPodConnection in mode 0 and the coroutine scope in mode 1; invoke casts it
     * according to mode.
     */
    public final Object target;

    public final MutableState second;
    public final Function1<Object, Object> onDone;
    /**
     * Holds the IpodWebBridge in mode 0 and a Function0 callback in mode 1.
     */
    public final Object handler;
    /**
     * Holds the MutableIntState of options in mode 0 and the MediaServerClient in mode 1.
     */
    public final Object extra;
    public final MutableState first;
    public final List items;
    public final MutableState output;
    public final MutableState loading;

    /**
     * Builds a mode 1 download task.
     */
    public ImportTask(Context context, List items, Function0<Object> handler, Function1<Object, Object> onDone, MutableState loading, MutableState result, MutableState first, MutableState second, MutableState output, w7.c0_2 target, MediaServerClient extra) {
        this.mode = 1;
        this.context = context;
        this.handler = handler;
        this.items = items;
        this.onDone = onDone;
        this.loading = loading;
        this.result = result;
        this.target = target;
        this.extra = extra;
        this.first = first;
        this.second = second;
        this.output = output;
    }

    /**
     * Builds a mode 0 device-write task.
     */
    public ImportTask(List items, MutableState loading, Context context, IPodConnection target, Function1<Object, Object> onDone, IpodWebBridge handler, MutableState result, MutableState first, MutableState second, MutableState output, MutableIntState extra) {
        this.mode = 0;
        this.items = items;
        this.loading = loading;
        this.context = context;
        this.target = target;
        this.onDone = onDone;
        this.handler = handler;
        this.result = result;
        this.first = first;
        this.second = second;
        this.output = output;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        z6.n_2 unit = z6.n_2.a;
        switch (mode) {
            case 0:
                IPodConnection device = (IPodConnection) this.target;
                IpodWebBridge bridge = (IpodWebBridge) this.handler;
                MutableIntState options = (MutableIntState) this.extra;
                a7.z_2 empty = a7.z_2.d;
                // Mode 0 puts a7.z_2.d into loading, whereas mode 1 puts null.
                loading.setValue(empty);
                sync.MediaWriter writer = new sync.MediaWriter(context, device, items, onDone, null, 1);
                MutableState result = this.result;
                // result is cleared before the launch, so a value from a previous run does not
                // remain.
                result.setValue(null);
                // The launched job is not kept here, unlike in mode 1, where output receives it.
                w7.e0_2.u(bridge.coroutineScope, null, new DeviceSession(device, writer, first, second, output, result, options, null), 3);
                break;
            default:
                w7.c0_2 scope = (w7.c0_2) this.target;
                Function0<Object> callback = (Function0<Object>) this.handler;
                MediaServerClient client = (MediaServerClient) this.extra;
                loading.setValue(null);
                w7.v1_2 launched = w7.e0_2.u(scope, null, new DownloadSongsJob(items, onDone, this.result, callback, context, client, first, second, null), 3);
                // output now holds the job from this launch, replacing any earlier value.
                output.setValue(launched);
                break;
        }
        return unit;
    }
}
