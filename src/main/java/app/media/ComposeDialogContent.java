/*
 * Composable body that emits one button through n0.o1_2.h, labelled with ButtonLabels.startLabel
 * and wired to a TrackLoadTask built from the captured context, flags, seven MutableState holders,
 * connection and bridge. The task is created inside the group keyed 1945668303 and handed to e0.
 * Later passes reuse the object K returns unless one of the compared inputs changed.
 */
package app.media;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Start button content. A single TrackLoadTask is remembered across recompositions and reused as
 * the click handler.
 */
public final class ComposeDialogContent implements Function2<Object, Object, Object> {
   public final IpodWebBridge controller;
   public final Context context;
   public final IPodConnection ipodConnection;
   public final AtomicBoolean cancelled;
   public final AtomicBoolean editing;
   public final MutableState photoSyncProgress;
   public final MutableState ipodModelName;
   public final MutableState phoneModelName;
   public final MutableState ipodPhotoPathHistory;
   public final MutableState photoSyncStatus;
   public final MutableState photoSyncCurrentItem;
   public final MutableState cacheSizeText;

   public ComposeDialogContent(Context context, AtomicBoolean cancelled, AtomicBoolean editing, MutableState photoSyncProgress, MutableState ipodModelName, MutableState phoneModelName, MutableState ipodPhotoPathHistory, MutableState photoSyncStatus,
         MutableState photoSyncCurrentItem, MutableState cacheSizeText, IPodConnection ipodConnection, IpodWebBridge controller) {
      this.controller = controller;
      this.context = context;
      this.ipodConnection = ipodConnection;
      this.cancelled = cancelled;
      this.editing = editing;
      this.photoSyncProgress = photoSyncProgress;
      this.ipodModelName = ipodModelName;
      this.phoneModelName = phoneModelName;
      this.ipodPhotoPathHistory = ipodPhotoPathHistory;
      this.photoSyncStatus = photoSyncStatus;
      this.photoSyncCurrentItem = photoSyncCurrentItem;
      this.cacheSizeText = cacheSizeText;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      Composer composer = (Composer) composerArg;
      q0.p_2 skippingComposer;
      // When the low two bits of changed equal 2 and B() returns true, only P() runs: no button is
      // emitted and no task is built on that pass.
      if ((((Number) changed).intValue() & 3) == 2 && (skippingComposer = (q0.p_2) composer).B()) {
         skippingComposer.P();
      } else {
         q0.p_2 composerImpl = (q0.p_2) composer;
         composerImpl.U(1945668303);
         IpodWebBridge controller = this.controller;
         // The non-short-circuit | makes h run on all five inputs on every pass. The MutableState
         // holders are not among them, so replacing only those does not rebuild the task.
         boolean inputsChanged = composerImpl.h(controller) | composerImpl.h(context) | composerImpl.h(ipodConnection) | composerImpl.h(cancelled) | composerImpl.h(editing);
         Object remembered = composerImpl.K();
         // Rebuild the click action when any captured input changed or nothing is remembered yet.
         if (inputsChanged || remembered == q0.l_2.a) {
            TrackLoadTask action = new TrackLoadTask(context, cancelled, editing, photoSyncProgress, ipodModelName, phoneModelName, ipodPhotoPathHistory, photoSyncStatus, photoSyncCurrentItem, this.cacheSizeText, ipodConnection, controller);
            // The new task goes to e0 and is also used directly, so the button gets this same
            // instance on the pass that built it.
            composerImpl.e0(action);
            remembered = action;
         }
         Function0<Object> onClick = (Function0<Object>) remembered;
         composerImpl.p(false);
         n0.o1_2.h(onClick, null, false, null, null, null, ButtonLabels.startLabel, composerImpl, 805306368, 510);
      }

      // Both the skip path and the emit path return z6.n_2.a.
      return z6.n_2.a;
   }
}
