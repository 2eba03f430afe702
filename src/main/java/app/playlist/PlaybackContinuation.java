package app.playlist;

import coroutines.Continuation;
import intrinsics.CoroutineSingletons;

public final class PlaybackContinuation extends Continuation {
   public int label;
   public Object result;
   public final PlaybackSession owner;

   public PlaybackContinuation(PlaybackSession session, Continuation completion) {
      super(completion);
      this.owner = session;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Sets the sign bit of label before re-entering launch with this same continuation.
      this.label |= Integer.MIN_VALUE;
      // Reports whatever launch returns, either a completed result or the suspended marker.
      return this.owner.launch(null, this);
   }
}
