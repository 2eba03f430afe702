/*
 * Composable body that forwards icon, size, label and onClick to IpodScreensKt.TextIconButton, and
 * does not read changed.
 */
package app.media;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class QrContentLambda implements Function2<Object, Object, Object> {
  public final IconType icon;
  public final float size;
  public final String label;
  public final Function0<Object> onClick;
  public final int flags;

  public QrContentLambda(IconType icon, float size, String label, Function0<Object> onClick, int flags) {
    this.icon = icon;
    this.size = size;
    this.label = label;
    this.onClick = onClick;
    this.flags = flags;
  }

  @Override
  public final Object invoke(final Object it, final Object changed) {
    Composer composer = (Composer) it;
    // OR-ing 1 sets the lowest bit whatever was stored: stored flags of 6 become 7 before
    // q0.d_2.Y.
    int updatedFlags = q0.d_2.Y(this.flags | 1);
    IpodScreensKt.TextIconButton(this.icon, this.size, this.label, (kotlin.jvm.functions.Function0) this.onClick, composer, updatedFlags);
    return z6.n_2.a;
  }
}
