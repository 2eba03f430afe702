/*
 * Starts a sync through Localizer.startSync with the lists the user chose to include. Each include
 * flag decides whether the matching selection's e().c is passed or an empty list. The selections
 * themselves, the context, connection, callback, bridge and the five states are forwarded either
 * way.
 */
package app.media;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import app.internal.misc.SnapshotStateList;
import app.collections.EmptyList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import z6.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaylistSyncAction implements Function0 {
    public final boolean includeFirst;
    public final SnapshotStateList firstSelection;
    public final boolean includeSecond;
    public final SnapshotStateList secondSelection;
    public final boolean enabled;
    public final Context context;
    public final IPodConnection connection;
    public final Function1<Object, Object> onResult;
    public final IpodWebBridge bridge;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableIntState countState;

    /**
     * Stores all fourteen arguments unchanged; nothing is copied or null-checked here.
     */
    public PlaylistSyncAction(boolean includeFirst, SnapshotStateList firstSelection, boolean includeSecond,
            SnapshotStateList secondSelection, boolean enabled, Context context, IPodConnection connection,
            Function1<Object, Object> onResult, IpodWebBridge bridge, MutableState firstState, MutableState secondState,
            MutableState thirdState, MutableState fourthState, MutableIntState countState) {
        this.includeFirst = includeFirst;
        this.firstSelection = firstSelection;
        this.includeSecond = includeSecond;
        this.secondSelection = secondSelection;
        this.enabled = enabled;
        this.context = context;
        this.connection = connection;
        this.onResult = onResult;
        this.bridge = bridge;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.countState = countState;
    }

    @Override
    public final Object invoke() {
        List list;
        if (this.includeFirst) {
            // A false includeFirst yields EmptyList.INSTANCE rather than null, so startSync always
            // gets a list.
            list = this.firstSelection.e().c;
        } else {
            list = EmptyList.INSTANCE;
        }
        List trackSources;
        if (this.includeSecond) {
            trackSources = this.secondSelection.e().c;
        } else {
            trackSources = EmptyList.INSTANCE;
        }
        // Arguments are positional and easy to misread. secondSelection comes before
        // firstSelection, an EmptyList precedes the two chosen lists, and the call ends with false
        // and 32768.
        Localizer.startSync(this.enabled, this.context, this.connection, this.onResult, this.secondSelection, this.firstSelection, this.bridge, this.firstState, this.secondState, this.thirdState, this.fourthState, this.countState, EmptyList.INSTANCE, list, trackSources, false, 32768);
        return Unit.INSTANCE;
    }
}
