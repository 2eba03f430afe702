package app.media;

import kotlin.jvm.functions.Function0;

public final class StartScanAction implements Function0<Object> {
   public final IPodConnection settings;
   public final q0.x0_2 jobState;
   public final StorageStatus scanner;
   public final q0.x0_2 progressState;
   public final q0.x0_2 resultState;
   public final w7.c0_2 scope;

   /**
    * Starts a library scan, resetting the result and the progress first.
    */
   public StartScanAction(StorageStatus scanner, w7.c0_2 scope, q0.x0_2 resultState, q0.x0_2 progressState, IPodConnection settings, q0.x0_2 jobState) {
      this.scanner = scanner;
      this.scope = scope;
      this.settings = settings;
      this.jobState = jobState;
      this.resultState = resultState;
      this.progressState = progressState;
   }

   @Override
   public final Object invoke() {
      q0.x0_2 result = this.resultState;
      // Clears the previous result before the new job starts, so stale data is not shown
      // meanwhile.
      result.setValue(null);
      Integer songCount = this.scanner.songs;
      // Progress starts at 0 of the current song count. The count is an Integer and may be null.
      z6.g_2 progress = new z6.g_2(0, songCount);
      this.progressState.setValue(progress);
      q0.x0_2 progressRef = this.progressState;
      LoadPagesCoroutine loader = new LoadPagesCoroutine(this.settings, progressRef, result, null, 0);
      w7.v1_2 job = w7.e0_2.u(this.scope, null, loader, 3);
      // Starting again replaces the stored job reference without touching the earlier job.
      this.jobState.setValue(job);
      return z6.n_2.a;
   }
}
