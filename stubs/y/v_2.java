// Stand-in: the code's short name for Compose's weight(1f) in a column (the list fills the room left).
package y;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.ui.Modifier;

public final class v_2 {
    private v_2() {}

    public static Modifier a(Modifier modifier) {
        return modifier.then(new LayoutWeightElement(1f, true));
    }
}
