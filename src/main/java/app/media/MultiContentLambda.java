/*
 * Four composable bodies for one ThemeEntry, selected by mode. Modes 0 and 2 render the text
 * Localizer.localize picks from label, altLabel and fallbackLabel through n0.h5_2.b. Mode 1 and
 * every other mode draw the entry's swatch with Themes.drawColorSwatch. Each body first skips all
 * work when the low two bits of changed are 2 and B() is true.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class MultiContentLambda implements Function2<Object, Object, Object> {
  public final int mode;

  public final ThemeEntry entry;

  public MultiContentLambda(ThemeEntry entry, int mode) {
    this.mode = mode;
    this.entry = entry;
  }

  @Override
  public final Object invoke(final Object it, final Object changed) {
    // Modes 0 and 2 run identical code, as do 1 and default, so a mode of 5 draws the swatch.
    switch (this.mode) {
      case 0: {
        Composer ok = (Composer) it;
        q0.p_2 composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) ok).B()) {
          composerImpl.P();
        } else {
          ThemeEntry entry = this.entry;
          n0.h5_2.b(
            Localizer.localize(entry.label, entry.altLabel, entry.fallbackLabel),
            null, 0L,
            0L, null, null, 0L, null, 0L, 0, false, 0, 0,
            null, ok, 0,
            0, 131070);

        }
        return z6.n_2.a;}

      case 1: {
        Composer ok = (Composer) it;
        q0.p_2 composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) ok).B()) {
          composerImpl.P();
        } else {
          Themes.drawColorSwatch(this.entry.swatch, ok, 0);
        }

        return z6.n_2.a;}

      case 2: {
        Composer ok = (Composer) it;
        q0.p_2 composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) ok).B()) {
          composerImpl.P();
        } else {
          ThemeEntry entry = this.entry;
          n0.h5_2.b(
                  Localizer.localize(entry.label, entry.altLabel, entry.fallbackLabel),
                  null, 0L,
                  0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                  null, ok, 0,
                  0, 131070);

        }
        return z6.n_2.a;}

      default:
      {
        Composer ok = (Composer) it;
        q0.p_2 composerImpl;
        if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) ok).B()) {
          composerImpl.P();
        } else {
          Themes.drawColorSwatch(this.entry.swatch, ok, 0);
        }

        return z6.n_2.a;}
    }
  }
}
