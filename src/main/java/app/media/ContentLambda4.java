/*
 * Composable content for a button. The constructor used fixes the mode: mode 0 builds its click
 * action from onAction and a list, and mode 1 from a navigator and onAction. Each branch may skip
 * all work on a matching changed flag. Otherwise it reuses the cached click action or builds and
 * stores a new one. It then hands that action, with a ButtonLabelContent2 label built from
 * timestamp, to n0.o1_2.h.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentLambda4 implements Function2<Object, Object, Object> {
   public final int mode;
   public final List contentList;
   public final Function1<Object, Object> onAction;
   public final MutableState stateRef;
   public final long timestamp;

   /**
    * Mode 1 keeps the navigator in the contentList field, and its branch casts that field back to
    * a1.w_2, so the mode must match the constructor that filled the field.
    */
   public ContentLambda4(a1.w_2 navigator, Function1<Object, Object> onAction, MutableState stateRef, long timestamp) {
      this.mode = 1;
      this.contentList = navigator;
      this.onAction = onAction;
      this.stateRef = stateRef;
      this.timestamp = timestamp;
   }

   public ContentLambda4(Function1<Object, Object> onAction, List contentList, MutableState stateRef, long timestamp) {
      this.mode = 0;
      this.onAction = onAction;
      this.contentList = contentList;
      this.stateRef = stateRef;
      this.timestamp = timestamp;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.mode) {
         case 0: {
            Composer composer = (Composer) composerArg;
            q0.p_2 skippingComposer;
            // Skips recomposition when nothing changed
            if ((((Number) changedArg).intValue() & 3) == 2 && (skippingComposer = (q0.p_2) composer).B()) {
               skippingComposer.P();
            } else {
               q0.p_2 composerImpl = (q0.p_2) composer;
               composerImpl.U(-742945276);
               Function1<Object, Object> action = this.onAction;
               boolean actionChanged = composerImpl.f(action);
               List list = this.contentList;
               boolean invalid = actionChanged | composerImpl.h(list);
               Object remembered = composerImpl.K();
               // A new ListCallbackAction replaces the cached value only when f(action) or h(list)
               // returns true, or when K returns the q0.l_2.a marker. Otherwise the same instance
               // is passed on again.
               if (invalid || remembered == q0.l_2.a) {
                  remembered = new ListCallbackAction(action, list, this.stateRef, 10);
                  composerImpl.e0(remembered);
               }
               Function0<Object> onClick = (Function0<Object>) remembered;
               composerImpl.p(false);
               // The label gets timestamp plus a branch-specific second argument: 7 here and 11 in
               // mode 1.
               n0.o1_2.h(onClick, null, false, null, null, null, y0.b_2.b(1176947613, new ButtonLabelContent2(this.timestamp, 7), composerImpl), composerImpl,
                       805306368, 510);
            }
            // Both the skipped and the composed paths return z6.n_2.a.
            return z6.n_2.a;
         }
         default: {
            Composer composer = (Composer) composerArg;
            int changed = ((Number) changedArg).intValue();
            a1.w_2 navigator = (a1.w_2) this.contentList;
            q0.p_2 skippingComposer;
            // For example, changed = 6 gives 6 & 3 = 2, so the skip is possible when B() is true,
            // while changed = 7 gives 3 and always composes.
            if ((changed & 3) == 2 && (skippingComposer = (q0.p_2) composer).B()) {
               skippingComposer.P();
            } else {
               q0.p_2 composerImpl = (q0.p_2) composer;
               composerImpl.U(576665911);
               boolean navigatorChanged = composerImpl.f(navigator);
               Function1<Object, Object> action = this.onAction;
               boolean invalid = navigatorChanged | composerImpl.f(action);
               Object remembered = composerImpl.K();
               // Here the cache check covers the navigator and onAction; no list is consulted in
               // this mode.
               if (invalid || remembered == q0.l_2.a) {
                  remembered = new StateListAction(navigator, action, this.stateRef);
                  composerImpl.e0(remembered);
               }
               Function0<Object> onClick = (Function0<Object>) remembered;
               composerImpl.p(false);
               n0.o1_2.h(onClick, null, false, null, null, null, y0.b_2.b(-737031335, new ButtonLabelContent2(this.timestamp, 11), composerImpl), composerImpl,
                       805306368, 510);
            }
            return z6.n_2.a;
         }
      }
   }
}
