/*
 * One class serves two actions by storing their inputs in shared fields, several typed Object,
 * whose contents depend on which constructor ran. Each constructor fixes variant, and invoke casts
 * the fields back to the types that constructor stored. A field's type can therefore only change
 * together with both the constructor and the matching cast. Work is launched as a coroutine
 * through w7.e0_2.u, and invoke does not wait for it.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Action with two variants. Variant 0 closes the pending state, clears the message and launches
// TrackExportCoroutine's import for the current selection in the owner's scope. Variant 1 collects the items at the
// selected indices; more than 100 of them go to the pending state, otherwise PlaylistTracksFetchJob is launched and
// its job stored.
public final class TrackLoadTask implements Function0<Object> {

    public final int variant;
    public final Object source;
    public final Object items;
    public final MutableState pendingState;
    public final Object scope;
    public final Object callback;
    public final MutableState selectionState;
    public final Object action;
    public final Context context;
    public final Object client;
    public final MutableState messageState;
    public final MutableState statusState;
    public final MutableState jobState;

    /**
     * In variant 1, source is the a1.w_2 from which invoke takes the indices into items, and scope
     * is the coroutine scope used for the launch.
     */
    public TrackLoadTask(a1.w_2 source, List items, MutableState pendingState, w7.c0_2 scope, Function1<Object, Object> callback, MutableState selectionState, Function0<Object> action, Context context, MediaServerClient client, MutableState messageState, MutableState statusState, MutableState jobState) {
        this.variant = 1;
        this.source = source;
        this.items = items;
        this.pendingState = pendingState;
        this.scope = scope;
        this.callback = callback;
        this.selectionState = selectionState;
        this.action = action;
        this.context = context;
        this.client = client;
        this.messageState = messageState;
        this.statusState = statusState;
        this.jobState = jobState;
    }

    /**
     * In variant 0, source holds the bridge and callback the iPod's connection. action and client
     * hold the two flags, and items and scope hold two states.
     */
    public TrackLoadTask(Context context, AtomicBoolean action, AtomicBoolean client, MutableState pendingState, MutableState selectionState, MutableState messageState, MutableState statusState, MutableState jobState, MutableState items, MutableState scope, IPodConnection callback, IpodWebBridge source) {
        this.variant = 0;
        this.source = source;
        this.pendingState = pendingState;
        this.selectionState = selectionState;
        this.messageState = messageState;
        this.context = context;
        this.callback = callback;
        this.statusState = statusState;
        this.action = action;
        this.client = client;
        this.jobState = jobState;
        this.items = items;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                IpodWebBridge owner = (IpodWebBridge) this.source;
                IPodConnection api = (IPodConnection) this.callback;
                AtomicBoolean firstFlag = (AtomicBoolean) this.action;
                AtomicBoolean secondFlag = (AtomicBoolean) this.client;
                MutableState itemsState = (MutableState) this.items;
                MutableState scopeState = (MutableState) this.scope;
                Boolean bool = Boolean.FALSE;
                // The pending state is closed before the selection is read and the import
                // launched, so it is already false when the import starts.
                this.pendingState.setValue(bool);
                MutableState selectionState = this.selectionState;
                // The selection state must hold a Set at this point; a7.q_2.X0 turns it into a
                // list before it is handed to the import.
                List list = a7.q_2.X0((Iterable) (Set) selectionState.getValue());
                MutableState messageState = this.messageState;
                // The message is emptied here, and the same state is then passed to
                // TrackExportCoroutine.
                messageState.setValue("");
                // Launched in the bridge's scope rather than this.scope, which in this variant
                // holds a MutableState.
                w7.e0_2.u(owner.scope, null, new TrackExportCoroutine(this.context, api, list, messageState, selectionState, this.statusState, firstFlag, secondFlag, owner, this.jobState, itemsState, scopeState), 3);
                return z6.n_2.a;
            }
            default: {
                a1.w_2 selection = (a1.w_2) this.source;
                List list = (List) this.items;
                w7.c0_2 scope = (w7.c0_2) this.scope;
                Function1<Object, Object> callback = (Function1<Object, Object>) this.callback;
                Function0<Object> action = (Function0<Object>) this.action;
                MediaServerClient client = (MediaServerClient) this.client;
                // Each index from the selection must lie within items and point at a
                // SelectableItem; otherwise the lookup or the cast throws and nothing is launched.
                Iterable indices = a7.q_2.R0(selection);
                ArrayList arrayList = new ArrayList<>(a7.s_2.n0(indices, 10));
                for (Number number : (Iterable<Number>) indices) {
                    arrayList.add((SelectableItem) list.get(number.intValue()));
                }
                // The limit is strict: 100 items launch at once, while 101 go to pendingState, in
                // which case no job starts and jobState is not changed.
                if (arrayList.size() > 100) {
                    this.pendingState.setValue(arrayList);
                } else {
                    w7.v1_2 job = w7.e0_2.u(scope, null, new PlaylistTracksFetchJob(arrayList, callback, this.selectionState, action, this.context, client, this.messageState, this.statusState, null), 3);
                    // Stores the new job in jobState, replacing any job held before.
                    this.jobState.setValue(job);
                }
                return z6.n_2.a;
            }
        }
    }
}
