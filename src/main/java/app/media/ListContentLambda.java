/*
 * Composable body that hands the captured items, details, title, onSelect and onDismiss to
 * Localizer.showList with the composer. The changed argument is not read, and q0.d_2.Y(1) goes in
 * its place.
 */
package app.media;

import androidx.compose.runtime.Composer;
import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentLambda implements Function2<Object, Object, Object> {
  public final ArrayList items;
  public final ArrayList details;
  public final String title;
  public final Function1<Object, Object> onSelect;
  public final Function0<Object> onDismiss;

  public ListContentLambda(final ArrayList items, final ArrayList details,
                    final String title, final Function1<Object, Object> onSelect,
                    final Function0<Object> onDismiss, final int flags) {
    super();
    this.items = items;
    this.details = details;
    this.title = title;
    this.onSelect = onSelect;
    this.onDismiss = onDismiss;
  }

  @Override
  public final Object invoke(final Object it, final Object changed) {
    // The lists are held by reference, so entries added to or removed from them after construction
    // show up on the next invocation.
    Localizer.showList(
            this.items, this.details, this.title,
            this.onSelect, this.onDismiss, (Composer) it,
            q0.d_2.Y(1));
    return z6.n_2.a;
  }
}
