/*
 * Composable body that paints a box in the captured color. When the low two bits of changed are 2
 * and B() is true, only P() runs and nothing is drawn. Otherwise it builds a modifier from d_2.l
 * with 16 and fills it with color in shape f0.e_2.a. It then adds a width-1 border in a fixed
 * color with the same shape and passes the result to y.n_2.a.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ColorBoxContent implements Function2<Object, Object, Object> {
  public final long color;

  public ColorBoxContent(final long color) {
    this.color = color;
  }

  @Override
  public final Object invoke(final Object it, final Object changed) {
    Composer composer = (Composer) it;
    q0.p_2 composerImpl;
    if ((((Number) changed).intValue() & 3) == 2 && (composerImpl = (q0.p_2) composer).B()) {
      composerImpl.P();
    } else {
      final c1.q_2 modifier =
          androidx.compose.foundation.layout.d_2.l(
              c1.n_2.a, 16);
      final f0.d_2 shape = f0.e_2.a;
      final c1.q_2 bordered =
          o7.a_2.k(androidx.compose.foundation.a_2.a(
              modifier, this.color, shape), 1,
              j1.p0_2.c(
                          855638016), shape);
      y.n_2.a(0, bordered, composer);
    }

    return z6.n_2.a;
  }
}
