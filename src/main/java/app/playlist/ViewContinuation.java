/*
 * Continuation for GestureView.runSession: on resumption it stores the incoming value, sets the
 * sign bit of label, and calls runSession again with itself.
 */
package app.playlist;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;

public final class ViewContinuation extends Continuation {
   public int label;
   public Object result;
   public final GestureView owner;

   public ViewContinuation(GestureView view, Continuation completion) {
      super(completion);
      this.owner = view;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      // Reports whatever runSession returns: a completed value or suspended.
      return this.owner.runSession(null, this);
   }
}
