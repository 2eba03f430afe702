/*
 * Starts a scan as a coroutine. It clears the previous result, resets progress to the pair (0,
 * scanner.songs) and launches LoadPagesCoroutine in the given scope through w7.e0_2.u. The
 * coroutine gets the same progress and result states. The returned job is stored in jobState so it
 * is reachable after the click.
 */
package app.media;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class StartScanAction implements Function0<Object> {
   public final IPodConnection settings;
   public final MutableState jobState;
   public final StorageStatus scanner;
   public final MutableState progressState;
   public final MutableState resultState;
   public final w7.c0_2 scope;

   public StartScanAction(StorageStatus scanner, w7.c0_2 scope, MutableState resultState, MutableState progressState, IPodConnection settings, MutableState jobState) {
      this.scanner = scanner;
      this.scope = scope;
      this.settings = settings;
      this.jobState = jobState;
      this.resultState = resultState;
      this.progressState = progressState;
   }

   @Override
   public final Object invoke() {
      MutableState result = this.resultState;
      // Both resets happen before the launch; done afterwards they could overwrite values the new
      // coroutine had already posted.
      result.setValue(null);
      Integer songCount = this.scanner.songs;
      z6.g_2 progress = new z6.g_2(0, songCount);
      this.progressState.setValue(progress);
      MutableState progressRef = this.progressState;
      LoadPagesCoroutine loader = new LoadPagesCoroutine(this.settings, progressRef, result, null, 0);
      // The 3 and null are passed through unchanged to w7.e0_2.u.
      w7.v1_2 job = w7.e0_2.u(this.scope, null, loader, 3);
      this.jobState.setValue(job);
      return z6.n_2.a;
   }
}
