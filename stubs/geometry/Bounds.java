// Stand-in: Compose's Rect constants under the code's name geometry.Bounds.
package geometry;

import androidx.compose.ui.geometry.Rect;

public final class Bounds {
    public static final Rect ZERO = Rect.Companion.getZero();
}
