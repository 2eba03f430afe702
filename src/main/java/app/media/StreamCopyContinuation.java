/*
 * Suspension state for the static MediaUtils2.copyStream. It has no host object, so invokeSuspend
 * re-enters copyStream with null for the first three arguments and this continuation.
 */
package app.media;

import java.io.InputStream;
import java.io.OutputStream;
import kotlin.jvm.functions.Function2;

public final class StreamCopyContinuation extends f7.c_2 {
   public InputStream input;
   public OutputStream output;
   public Function2<Object, Object, Object> onProgress;
   public byte[] buffer;
   /**
    * total and copied are not updated anywhere in this class.
    */
   public long total;
   public long copied;
   public Object result;
   public int label;

   public StreamCopyContinuation(d7.d_2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return MediaUtils2.copyStream(null, null, null, this);
   }
}
