/*
 * Composable body that shows artist as text at the size from y5.a_2.z(13), but only while title is
 * null; with a non-null title the pass emits nothing. Every mode runs the same code, so the mode
 * given to the constructor does not change what is drawn.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ComposeTextContent implements Function2<Object, Object, Object> {
   public final int mode;
   public final String title;
   public final String artist;

   public ComposeTextContent(String title, String artist, int mode) {
      this.mode = mode;
      this.title = title;
      this.artist = artist;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (mode) {
         case 0: {
            Composer composer = (Composer) composerArg;
            q0.p_2 composerImpl;
            // If the low two bits of changed equal 2 and B() returns true, P() runs instead and
            // the text is not emitted on this pass.
            if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) composer).B()) {
               composerImpl.P();
            } else if (title == null) {
               // The 13 goes to y5.a_2.z, and the long it returns is passed as the fontSize
               // argument of n0.h5_2.b.
               long fontSize = y5.a_2.z(13);
               n0.h5_2.b(artist, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
            }
            return z6.n_2.a;
         }
         case 1: {
            Composer composer = (Composer) composerArg;
            q0.p_2 composerImpl;
            if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) composer).B()) {
               composerImpl.P();
            } else if (title == null) {
               long fontSize = y5.a_2.z(13);
               n0.h5_2.b(artist, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
            }
            return z6.n_2.a;
         }
         default: {
            Composer composer = (Composer) composerArg;
            q0.p_2 composerImpl;
            if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) composer).B()) {
               composerImpl.P();
            } else if (title == null) {
               long fontSize = y5.a_2.z(13);
               n0.h5_2.b(artist, null, 0L, fontSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3072, 0, 131062);
            }
            return z6.n_2.a;
         }
      }
   }
}
