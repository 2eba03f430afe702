/*
 * Function0 that calls a(null) on the held w7.f1_2 job when there is one and returns z6.n_2.a.
 */
package app.media;

import kotlin.jvm.functions.Function0;

public final class CancelAction implements Function0<Object> {
   public final int mode;
   public final w7.f1_2 downloadJob;

   public CancelAction(w7.f1_2 downloadJob, int mode) {
      this.mode = mode;
      this.downloadJob = downloadJob;
   }

   @Override
   public final Object invoke() {
      // Both branches do the same work, so the mode value does not change the outcome; a null job
      // leaves only the return value.
      switch (mode) {
         case 0: {
            w7.f1_2 downloadJob = this.downloadJob;
            if (downloadJob != null) {
               downloadJob.a(null);
            }
            return z6.n_2.a;
         }
         default: {
            w7.f1_2 downloadJob = this.downloadJob;
            if (downloadJob != null) {
               downloadJob.a(null);
            }
            return z6.n_2.a;
         }
      }
   }
}
