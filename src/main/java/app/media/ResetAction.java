/*
 * Function0 that calls a(null) on the held job when there is one and writes the
 * downloadingEpisodeName state, returning z6.n_2.a.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ResetAction implements Function0<Object> {
   public final int mode;
   public final w7.f1_2 downloadJob;
   public final MutableState downloadingEpisodeName;

   public ResetAction(w7.f1_2 downloadJob, MutableState downloadingEpisodeName, int mode) {
      this.mode = mode;
      this.downloadJob = downloadJob;
      this.downloadingEpisodeName = downloadingEpisodeName;
   }

   @Override
   public final Object invoke() {
      int mode = this.mode;
      z6.n_2 unit = z6.n_2.a;
      MutableState downloadingEpisodeName = this.downloadingEpisodeName;
      w7.f1_2 downloadJob = this.downloadJob;
      switch (mode) {
         case 0: {
            // Mode 0 calls the job first and then sets the state to null.
            if (downloadJob != null) {
               downloadJob.a(null);
            }
            u7.i_2 pattern = StateHelpers.pattern;
            downloadingEpisodeName.setValue(null);
            return unit;
         }
         default:
            // The default mode writes Boolean.TRUE before calling the job, the reverse of mode 0's
            // order; with a null job the state is still written.
            downloadingEpisodeName.setValue(Boolean.TRUE);
            if (downloadJob != null) {
               downloadJob.a(null);
            }
            return unit;
      }
   }
}
