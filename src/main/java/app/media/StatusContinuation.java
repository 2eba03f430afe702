/*
 * Suspension state for MediaTree.search; invokeSuspend stores the resumed value, sets the sign bit
 * of label and calls search again with a null query and this object.
 */
package app.media;

public final class StatusContinuation extends f7.c_2 {
   public MediaTree owner;
   public String query;
   public String normalizedQuery;
   public Object result;
   public int label;
   public final MediaTree host;

   public StatusContinuation(MediaTree host, f7.c_2 continuation) {
      super(continuation);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.search(null, this);
   }
}
