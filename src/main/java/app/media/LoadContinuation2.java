/*
 * Suspension state for MediaTree.handlePlayRequest; invokeSuspend keeps the resumed value in
 * result and re-enters that method with a null first argument and this object.
 */
package app.media;

import java.util.Map;

public final class LoadContinuation2 extends f7.c_2 {
   public MediaTree owner;
   public String key;
   public String value;
   public MediaTree target;
   public Map extras;
   public String name;
   public int index;
   public Object result;
   /**
    * The fields from owner through index are not written anywhere in this class.
    */
   public int label;
   public final MediaTree host;

   public LoadContinuation2(MediaTree host, f7.c_2 continuation) {
      super(continuation);
      this.host = host;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.host.handlePlayRequest(null, this);
   }
}
