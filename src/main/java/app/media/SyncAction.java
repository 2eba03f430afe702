/*
 * Function0 with two behaviours chosen by the constructor: the one taking a1.w_2 and b8.d_2 sets
 * mode 1, and the other sets mode 0. Because the shared fields are typed Object, each mode casts
 * remaining, scope and onComplete back to what its constructor accepted. Mode 0 starts a
 * transfer.TransferTask in the bridge's scope; mode 1 starts a DownloadEpisodesCoroutine for the
 * selected episodes and keeps its job in jobState.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SyncAction implements Function0<Object> {
   public final int mode;
   public final Object remaining;
   public final Object scope;
   public final MutableState progress;
   public final List episodes;
   public final Object onComplete;
   public final MutableState indices;
   public final IpodWebBridge controller;
   public final Context appContext;
   public final MutableState isDownloading;
   public final MutableState jobState;

   public SyncAction(a1.w_2 remaining, b8.d_2 scope, MutableState progress, List episodes, Function1<Object, Object> onComplete, MutableState indices, IpodWebBridge controller, Context appContext, MutableState isDownloading, MutableState jobState) {
      this.mode = 1;
      this.remaining = remaining;
      this.scope = scope;
      this.progress = progress;
      this.episodes = episodes;
      this.onComplete = onComplete;
      this.indices = indices;
      this.controller = controller;
      this.appContext = appContext;
      this.isDownloading = isDownloading;
      this.jobState = jobState;
   }

   public SyncAction(IpodWebBridge controller, MutableState progress, MutableIntState scope, ArrayList episodes, MutableState indices, MutableState isDownloading, Context appContext, IPodConnection onComplete, MutableState jobState, MutableState remaining) {
      this.mode = 0;
      this.controller = controller;
      this.progress = progress;
      this.scope = scope;
      this.episodes = episodes;
      this.indices = indices;
      this.isDownloading = isDownloading;
      this.appContext = appContext;
      this.onComplete = onComplete;
      this.jobState = jobState;
      this.remaining = remaining;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      z6.n_2 unit = z6.n_2.a;
      Object onComplete = this.onComplete;
      List episodes = this.episodes;
      MutableState progress = this.progress;
      Object scope = this.scope;
      Object remaining = this.remaining;
      switch (mode) {
         case 0: {
            MutableIntState counter = (MutableIntState) scope;
            ArrayList items = (ArrayList) episodes;
            IPodConnection connection = (IPodConnection) onComplete;
            MutableState state = (MutableState) remaining;
            u7.i_2 pattern = StateHelpers.pattern;
            // progress is set to FALSE before the counter moves and the task is launched.
            progress.setValue(Boolean.FALSE);
            // The counter read through q0.b1_2.g goes up by one (3 becomes 4), and the same
            // counter object is passed to the task.
            StateHelpers.setIntValue(counter, ((q0.b1_2) counter).g() + 1);
            // The null and the trailing 3 are passed to w7.e0_2.u with the task; mode 0 does not
            // keep the returned value.
            w7.e0_2.u(controller.scope, null, new transfer.TransferTask(items, indices, isDownloading, appContext, connection, jobState, state, counter, null), 3);
            return unit;
         }
         default: {
            a1.w_2 indexList = (a1.w_2) remaining;
            b8.d_2 coroutineScope = (b8.d_2) scope;
            Function1<Object, Object> callback = (Function1<Object, Object>) onComplete;
            z6.l_2 value = (z6.l_2) progress.getValue();
            // Nothing launches while progress holds null, and jobState keeps its previous value.
            if (value != null) {
               Iterable iterable = a7.q_2.R0(indexList);
               ArrayList list = new ArrayList<>(a7.s_2.n0(iterable, 10));
               // Each index in a7.q_2.R0's result selects an Episode by position, in that order.
               // An index outside episodes throws IndexOutOfBoundsException from List.get.
               for (Number number : (Iterable<Number>) iterable) {
                  list.add((Episode) episodes.get(number.intValue()));
               }
               w7.v1_2 job = w7.e0_2.u(coroutineScope, null, new DownloadEpisodesCoroutine(list, callback, indices, controller, appContext, value, isDownloading, null), 3);
               // The value returned by w7.e0_2.u replaces whatever jobState held.
               jobState.setValue(job);
            }
            return unit;
         }
      }
   }
}
