/*
 * Composable content that turns a captured featured list and a large set of screen state into one
 * clickable element. Unless asked to skip, it reuses or rebuilds an IPodImportAction from every
 * captured field. It passes that action as the click handler to n0.o1_2.h, with a row renderer
 * over the list as content.
 */
package app.media;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemsContent implements Function2 {
    public final List featured;
    public final IpodWebBridge shared;
    public final Context context;
    public final IPodConnection repository;
    public final MutableState syncing;
    public final MutableState sortFn;
    public final MutableState loading;
    public final MutableState hasResults;
    public final MutableState isSelected;
    public final MutableState error;
    public final MutableState searchQuery;
    public final MutableState sortKey;
    public final a1.w_2 remainingReq;
    public final MutableState filterFn;
    public final MutableState progress;
    public final MutableState available;
    public final MutableState value;

    /**
     * Arguments do not follow field order: cache comes first, list third, and iPodConnection and
     * ipodWebBridge last. mutableState through mutableState12 map in order onto syncing, sortFn,
     * loading, hasResults, isSelected, error, searchQuery, sortKey, filterFn, progress, available
     * and value.
     */
    public ItemsContent(a1.w_2 cache, Context context, List list, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8, MutableState mutableState9, MutableState mutableState10, MutableState mutableState11, MutableState mutableState12, IPodConnection iPodConnection, IpodWebBridge ipodWebBridge) {
        this.featured = list;
        this.shared = ipodWebBridge;
        this.context = context;
        this.repository = iPodConnection;
        this.syncing = mutableState;
        this.sortFn = mutableState2;
        this.loading = mutableState3;
        this.hasResults = mutableState4;
        this.isSelected = mutableState5;
        this.error = mutableState6;
        this.searchQuery = mutableState7;
        this.sortKey = mutableState8;
        this.remainingReq = cache;
        this.filterFn = mutableState9;
        this.progress = mutableState10;
        this.available = mutableState11;
        this.value = mutableState12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		// When the low two bits of the Integer equal 2 and B() on the composer is true, only P()
		// runs, and no action or element is produced.
		if ((((Number) obj2).intValue() & 3) == 2 && ((q0.p_2) composer).B()) {
			((q0.p_2) composer).P();
        } else {
			q0.p_2 composerImpl = (q0.p_2) composer;
			composerImpl.U(-1155310366);
			List list = this.featured;
			// Only featured, shared, context and repository feed the change check. A new
			// remainingReq or new MutableState objects alone do not rebuild the action.
			boolean changed = composerImpl.h(list) | composerImpl.h(this.shared) | composerImpl.h(this.context) | composerImpl.h(this.repository);
			Object action = composerImpl.K();
            // The value from K() is kept unless an input changed or it is q0.l_2.a. In either of
            // those cases a fresh IPodImportAction replaces it through e0.
            if (changed || action == q0.l_2.a) {
				IPodImportAction iPodImportAction = new IPodImportAction(this.remainingReq, this.context, this.featured, this.syncing, this.sortFn, this.loading, this.hasResults, this.isSelected, this.error, this.searchQuery, this.sortKey, this.filterFn, this.progress, this.available, this.value, this.repository, this.shared);
				composerImpl.e0(iPodImportAction);
                action = iPodImportAction;
			}
			Function0 onClick = (Function0) action;
			composerImpl.p(false);
			n0.o1_2.h(onClick, null, false, null, null, null, y0.b_2.b(-666184791, new ComposeRowRenderer(2, list), composerImpl), composerImpl, 805306368, 510);
        }
		return Unit.INSTANCE;
	}
}
